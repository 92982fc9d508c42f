/*
 * Runs the battle-station HUD screen. It builds the upgrade, tactics, launch and pause buttons,
 * and its onCreate method draws the status panel, the actors, the end-of-wave or game-over text
 * and the ready-fighter count. onUpdate counts ready fighters in hidden hangars every 0.4 s. Once
 * the station is destroyed or showVictory has run, it waits one second, records the result and
 * switches to the score screen. toggleHangars and refreshAll keep hangar mode in step with the
 * station's hangars. setStation must be called before the screen updates or draws, because both
 * read the station without a null check.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Station;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.tutorial.Tutorial;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.BaseScreen;

public class StationScreen extends BaseScreen
{
	/**
	 * Ready fighters in hidden hangars, recounted every 0.4 s; in hangar mode a positive count
	 * with no station fighters turns the mode off.
	 */
	protected int pendingCredits;
    /**
     * Shared colour for the end messages, the score count and the status panel's background text
     * colour.
     */
    public static final Color accentColor = Side.makeColor(62, 160, 231, 256);
    protected float messageWidth;
    protected String message;
    protected boolean waveDone;
    protected Wave currentWave;
    /**
     * Set once the delayed result has been recorded, so startWave runs a single time per end
     * state; onShow clears it.
     */
    protected boolean waveAdvanced;
    /**
     * Seconds since death or victory; it sets the game-over text alpha, capped at 1, and the
     * one-second delay before startWave.
     */
    public float gameOverTimer;
    protected boolean showStatus;
    /**
     * Accumulates frame time for the 0.4 s fighter recount.
     */
    private float timer;
    Animation statusBarAnim;
    protected Station station;
    protected String scoreText;
    protected float scoreTextHalfWidth;
    protected Actor upgradeButton;
    protected TextButton tacticsButton;
    protected final Actor launchButton;
    protected boolean showScore;
    /**
     * Set by showVictory; it selects the victory message and starts the end countdown like a
     * destroyed station.
     */
    protected boolean saved;
    protected boolean hangarMode;
    protected final Actor pauseButton;
    private final StatusPanel statusPanel;
    /**
     * Rises by 5 per second while PlayScreen.paused is set and falls by 5 per second after it
     * clears; isFadedIn reports it above 0.9.
     */
    protected float fadeAmount;
    protected Tutorial tutorial;
    protected boolean tutorialActive;
    /**
     * The last fighter total shown, so the text is measured again only when the count changes.
     */
    private int lastTotal;
    /** The sequel's names for the launch, pause and tactics buttons. */
    protected final Actor fleetButton, waveButton;
    protected final TextButton menuButton;

    /**
     * Places buttons relative to the viewport offsets. The station stays null here until
     * setStation is called.
     */
    public StationScreen(MusicPlayer musicPlayer)
    {
        scoreText = "0";
        scoreTextHalfWidth = TextMeasure.measureText(Fonts.main, scoreText).width / 2.0F;
        showStatus = true;
        showScore = true;
        upgradeButton = new TextButton(400 - Settings2.viewportX, (float) Settings2.viewportY / 3F + 30F, "Upgrade");
        upgradeButton.setClickAction(new UpgradeButtonListener(this));
        upgradeButton.setSize(0.5F, 0.5F);
        addActor(upgradeButton);
        tacticsButton = new TextButton(260 - Settings2.viewportX, (float) Settings2.viewportY / 3F + 30F, "Tactics");
        tacticsButton.setClickAction(new TacticsButtonListener(this));
        tacticsButton.setSize(0.5F, 0.5F);
        addActor(tacticsButton);
        // The upgrade button must already exist, since its measured background size is copied onto
        // the tactics button so both match.
        tacticsButton.resize(((TextButton) upgradeButton).getWidth(), ((TextButton) upgradeButton).getHeight());
        launchButton = new Actor(400 - Settings2.viewportX, 90F + (float) Settings2.viewportY / 3F, "launchButton");
        launchButton.setClickAction(new HangarToggleListener(this));
        launchButton.setPressDuration(0.3F);
        addActor(launchButton);
        pauseButton = new Actor(45F, 780 - Settings2.viewportY, "pause");
        pauseButton.setClickAction(new PauseButtonListener(this, musicPlayer));
        pauseButton.setSize(0.7F, 0.7F);
        pauseButton.setScale(2.0F);
        addActor(pauseButton);
        statusPanel = new StatusPanel(this);
        tutorial = new Tutorial(this);
        fleetButton = launchButton;
        waveButton = pauseButton;
        menuButton = tacticsButton;
    }

    /**
     * Flips hangar mode and sets every hangar's deployed flag to match, hiding each hangar in both
     * directions; leaving the mode also rewinds the launch button's animation time to 0.
     */
    protected final void toggleHangars()
    {
        hangarMode = !hangarMode;
        if(!hangarMode)
            launchButton.setTime(0.0F);
        for(ShipPart uItem : station.getItems())
        {
            if(uItem.getItemType() == Item.Hangar)
            {
                Hangar hangar = (Hangar) uItem;
                hangar.setDeployed(hangarMode);
                hangar.setVisible(false);
            }
        }
    }

    @Override
    public void onPause()
    {
        // While a popup transition is running, the pause goes to the parent screen; otherwise the
        // game returns to the menu screen.
        if (transitioning)
            parent.onPause();
        else
            Game.getInstance().showScreen("menu");
    }

    @Override
    protected void onDestroy() {}

    @Override
    public void onCreate()
    {
        // Draws the status panel first, then either the tutorial with only the launch button or
        // all actors with the end text, then the fighter count next to the launch button.
        SpriteBatch spritebatch = graphics.beginBatch();
        if(showStatus)
            statusPanel.draw(spritebatch);
        if (tutorialActive)
        {
        	tutorial.render(spritebatch);
        	launchButton.draw(0,0,spritebatch);
        } else
        {
            // Outside the tutorial, all actors are drawn.
            drawActors();
            Fonts.main.setColor(accentColor);
            if(station.getHealth() <= 0)
            {
                graphics.batch.end();
                // Game-over text fades in with gameOverTimer and stays at full alpha after one
                // second.
                float gameOverAlpha = gameOverTimer;
                if (gameOverAlpha > 1)
                    gameOverAlpha = 1;
                Fonts.main.setColor(accentColor.r, accentColor.g, accentColor.b, gameOverAlpha);
                spritebatch = graphics.beginBatch();
                messageWidth = TextMeasure.measureText(Fonts.main, "Game Over").width / 2.0F;
                Fonts.main.draw(spritebatch, "Game Over", 240F - messageWidth, 600F);
            } else if(waveDone || saved) {
                Fonts.main.draw(spritebatch, message, 240F - messageWidth, 600F);
                // Only the wave-done message gets a "Game Saved" line, matching the saveState call
                // in showWaveDone; the victory message has none.
                if (!saved)
                    Fonts.main.draw(spritebatch, "Game Saved", 167F,
                        550F);
            }
        }
        if(showScore)
        {
            Fonts.main.setColor(accentColor);
            Fonts.main.draw(spritebatch, scoreText, launchButton.getX() - 15F, launchButton.getY() + 15F);
        }
        graphics.batch.end();
        boolean paused = PlayScreen.paused;
        // With a 60 fps delta of about 0.0167, each frame moves fadeAmount about 0.083. It stops
        // rising once it reaches 1 and stops falling once it is no longer positive.
        if(paused || fadeAmount > 0.0F)
            if(paused)
            {
                if(fadeAmount < 1.0F)
                {
                    fadeAmount = fadeAmount + Gdx.graphics.getDeltaTime() * 5F;
                }
            } else
            {
                fadeAmount = fadeAmount - Gdx.graphics.getDeltaTime() * 5F;
            }
    }

    public final boolean isFadedIn() {
        return fadeAmount > 0.9F;
    }

    @Override
    protected void onShow()
    {
        // A pending transition is finished before the per-run state is reset for a fresh showing.
        if(transitioning)
            finishTransition();
        currentWave = null;
        waveDone = false;
        saved = false;
        gameOverTimer = 0.0F;
        fadeAmount = 0.0F;
        waveAdvanced = false;
        statusBarAnim = Game.assets.getAnimation("statusBar");
        // The tutorial is dropped for good when Game.shouldShowHint("tutorial", 1) returns false.
        if((tutorial != null) && !Game.shouldShowHint("tutorial", 1))
        {
            tutorial = null;
        }
    }

    @Override
    protected void onResult(boolean flag, int code)
    {
        // Only result code 1 has an effect, clearing PlayScreen's flags; the boolean is ignored.
        if(code == 1)
        {
            PlayScreen.resetFlags();
        }
    }

    @Override
    public final void onHide() {}

    @Override
    protected void onTouchDown(float x, float y, int i, int j)
    {
        PlayScreen.pickup.collectAt(x, y);
    }

    @Override
    protected void onTouchDragged(float f, float f1, int i) {}

    @Override
    protected void onTouchUp(float f, float f1, int i, int j) {}

    protected void setNormalSpeed()
    {
        // Called every frame after the game ends, so fixedCounter is held at 1.
        Battlestation.saveData.fixedCounter = 1;
    }

    protected void startWave(Wave wave, boolean beatGame)
    {
        // Records the wave and whether the game was beaten, then switches to the score screen.
        MainMenuScreen2.recordResult(wave, beatGame);
        Game.getInstance().showScreen("score");
    }

    @Override
    protected void onUpdate(float deltaTime)
    {
        if(showStatus)
            statusPanel.update(deltaTime);
        if (tutorial != null) {
            tutorial.update(deltaTime);
        }
        // After death or victory, the countdown runs and a second later startWave fires once. On
        // victory it gets a new wave one larger, so a current size of 10 gives Wave(11).
        // currentWave must be set by then.
        if(station.getHealth() <= 0 || saved) 
        {
            gameOverTimer = gameOverTimer + deltaTime;
            setNormalSpeed();
            if((gameOverTimer > 1.0F) && (!waveAdvanced))
            {
                waveAdvanced = true;
                if(saved)
                    startWave(new Wave(currentWave.size + 1), saved);
                else
                    startWave(currentWave, saved);
            }
        }
        timer += deltaTime;
        // Every 0.4 s, ready fighters are summed only over hangars that are not visible. A change
        // such as 3 to 5 rebuilds the score text and its half width.
        if (timer > 0.4F)
        {
        	timer = 0.0F;
        	int cur = 0;
        	
        	for (ShipPart i : station.getItems())
        	{
        		if (i.getItemType() == Item.Hangar)
        		{
        			Hangar hangar = (Hangar)i;
        			if (!hangar.isVisible()) cur += hangar.getReadyFighters();
        		}
        	}
        	
        	pendingCredits = cur;
        	if (cur != lastTotal)
        	{
        		lastTotal = cur;
	        	scoreText = Integer.toString(cur);
	        	scoreTextHalfWidth = TextMeasure.measureText(Fonts.main, scoreText).width / 2.0F;
        	}
        }
        
        // In hangar mode the launch button's updater runs each frame. The mode switches off when
        // the station's fighter list is empty and at least one ready fighter was counted.
        if(hangarMode) 
        {
            if (launchButton.updater != null)
            launchButton.updater.update();
            int enemyCount = station.getFighters().size;
            if (enemyCount == 0 && enemyCount < pendingCredits) 
            	autoToggleHangars();
        }
    }

	/**
	 * A protected hook that onUpdate calls for the automatic case; by default it is the same as
	 * toggleHangars.
	 */
	protected void autoToggleHangars() 
	{
		toggleHangars();
	}

	/**
	 * Derives hangar mode from the station. It is on only if every hangar is deployed, which
	 * includes a station with no hangars. On sets the launch button's time to 0.5; off rewinds it
	 * and makes every hangar visible.
	 */
	public final void refreshAll()
    {
        boolean allDeployed = true;
        Array<ShipPart> parts = station.getItems();
        for(int i = 0; i < parts.size; i++)
        {
            ShipPart part = parts.get(i);
            if(part.getItemType() != Item.Hangar)
                continue;
            if(!((Hangar) part).isDeployed())
                allDeployed = false;
        }

        hangarMode = allDeployed;
        if(hangarMode)
        {
            launchButton.setTime(0.5F);
        } else
        {
            launchButton.setTime(0.0F);
            for(int j = 0; j < parts.size; j++)
            {
                ShipPart part = parts.get(j);
                if(part.getItemType() != Item.Hangar)
                    continue;
                ((Hangar) part).setVisible(true);
            }

        }
    }

    public final Station getStation()
    {
        return station;
    }

    public void setStation(Station station1)
    {
        station = station1;
    }

    public void showWaveDone(Wave wave)
    {
        // Acts once per wave-done state, and clearWaveDone re-arms it. It stores the wave, builds
        // "Wave N done" with its half width for centring on x 240, saves the station state and
        // restarts the tutorial for that wave.
        if(!waveDone)
        {
            currentWave = wave;
            message = (new StringBuilder()).append("Wave ").append(wave.size).append(" done").toString();
            messageWidth = TextMeasure.measureText(Fonts.main, message).width / 2.0F;
            waveDone = true;
            Battlestation.saveData.saveState(station, wave);
            if (tutorial != null)
            	tutorial.startForWave(wave);
        }
    }

    public final void clearWaveDone()
    {
        waveDone = false;
    }

    public void showVictory()
    {
        // Acts once. Clearing waveDone and setting saved makes the draw show the victory text, and
        // onUpdate starts the one-second countdown.
        if(!saved) {
            Battlestation.saveData.fixedCounter = 1;
            waveDone = false;
            saved = true;
            message = "You Saved Humanity!";
            messageWidth = TextMeasure.measureText(Fonts.main, message).width / 2.0F;
        }
    }

    public final void setWave(Wave wave)
    {
        currentWave = wave;
        // The tutorial, while still present, restarts for the newly set wave.
        if (tutorial != null)
        	tutorial.startForWave(currentWave);
    }

    public final void setTutorialActive(boolean t)
    {
        tutorialActive = t;
    }

    public final TextButton getButton(String s)
    {
        // Any name other than "upgrade" returns the tactics button.
        if(s.equals("upgrade"))
            return (TextButton)upgradeButton;
        else
            return tacticsButton;
    }

}
