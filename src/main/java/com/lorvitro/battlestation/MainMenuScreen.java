/*
 * Builds and runs the title menu. The constructor creates every button with its listener and
 * stacks them according to whether game services exist. onShow loads the animations, starts the
 * menu music and picks Play or Continue from the save data, and onCreate paints the background,
 * scrolling station, title and buttons. onUpdate drives the scroll and, on a first run, opens a
 * login popup once, whose answer returns to onResult under request code 95. The toggle listeners
 * replace musicButton and soundButton and reuse the listener fields kept here.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.framework.Game;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.ClickAction;

/**
 * Title menu. Buttons stack at x 240 with 70-unit gaps, and the leaderboard and achievements
 * entries exist only when Battlestation.services is set.
 */
public final class MainMenuScreen extends BaseScreen
{

    public static Color backgroundColor;
    /**
     * Kept as fields so the toggle listeners can attach the same listener to each rebuilt button.
     */
    final ClickAction musicListener;
    final ClickAction soundListener;
    final TextButton creditsButton;
    /**
     * Not final: the menu toggle listeners swap in new buttons, reading creditsButton and
     * musicButton to place them.
     */
    TextButton musicButton;
    TextButton soundButton;
    private Animation stationAnim;
    private Animation backgroundAnim;
    private Animation titleAnim;
    private float scrollOffset;
    private final TextButton playButton;
    private final TextButton continueButton;
    private final TextButton leaderboardButton;
    private final TextButton achievementsButton;
    private boolean loginPrompted;
    private int idleFrames;

    public MainMenuScreen()
    {
        soundListener = new MenuSoundToggleListener(this);
        musicListener = new MenuMusicToggleListener(this);
        // Continue and Play share one spot; onShow adds only one of them.
        continueButton = new TextButton(240F, 415F, "Continue");
        continueButton.setClickAction(new ContinueListener(this));
        continueButton.setSize(0.5F, 0.5F);
        playButton = new TextButton(240F, 415F, "Play");
        playButton.setClickAction(new PlayListener(this));
        playButton.setSize(0.5F, 0.5F);
        creditsButton = new TextButton(240F, 220F, "Credits");
        creditsButton.setClickAction(new CreditsListener(this));
        creditsButton.setSize(0.5F, 0.5F);
        addActor(creditsButton);
        String s;
        if(Settings2.soundEnabled)
            s = "sound on";
        else
            s = "sound off";
        soundButton = new TextButton(240F, 50F, s);
        soundButton.setClickAction(soundListener);
        soundButton.setSize(0.5F, 0.5F);
        addActor(soundButton);
        if(Settings2.musicEnabled)
            s = "music on";
        else
            s = "music off";
        musicButton = new TextButton(240F, 100F, s);
        musicButton.setClickAction(musicListener);
        musicButton.setSize(0.5F, 0.5F);
        addActor(musicButton);
        leaderboardButton = new TextButton(240F, 380F, "leaderboard");
        leaderboardButton.setClickAction(new LeaderboardButtonListener(this));
        leaderboardButton.setSize(0.5F, 0.5F);
        achievementsButton = new TextButton(240F, 300F, "achievements");
        achievementsButton.setClickAction(new AchievementsListener(this));
        achievementsButton.setSize(0.5F, 0.5F);
        // With services, rows step down 70 from Play at 415: leaderboard 345, achievements 275,
        // credits 205, music 135, sound 65.
        if(Battlestation.services != null)
        {
            addActor(achievementsButton);
            addActor(leaderboardButton);
            
            leaderboardButton.setPosition(leaderboardButton.getX(), playButton.getY() - 70F);
            
            achievementsButton.setPosition(achievementsButton.getX(), leaderboardButton.getY() - 70F);
            creditsButton.setPosition(creditsButton.getX(), achievementsButton.getY() - 70F);
            musicButton.setPosition(musicButton.getX(), creditsButton.getY() - 70F);
            soundButton.setPosition(soundButton.getX(), musicButton.getY() - 70F);
            
        } else
        {
            // Without services Play moves down to 345, then credits 275, music 205 and sound 135;
            // each step reads the button just moved, so this order matters.
            playButton.setPosition(playButton.getX(), playButton.getY() - 70F);
            
            creditsButton.setPosition(creditsButton.getX(), playButton.getY() - 70F);
            musicButton.setPosition(musicButton.getX(), creditsButton.getY() - 70F);
            soundButton.setPosition(soundButton.getX(), musicButton.getY() - 70F);
        }
    }

    @Override
    public final void onPause()
    {
        // During a transition the pause goes to the parent screen instead of pausing the game.
        if(transitioning)
            parent.onPause();
        else
            Game.getInstance().pause();
    }

    @Override
    protected final void onDestroy()
    {
    }

    @Override
    public final void onCreate()
    {
        graphics.shapes.begin();
        // Fills from the viewport origin up to the screen size with backgroundColor before any
        // sprites are drawn.
        graphics.shapes.fillRect(Settings2.viewportX, Settings2.viewportY, Settings2.screenWidth - Settings2.viewportX, Settings2.screenHeight - Settings2.viewportY, backgroundColor);
        graphics.shapes.end();
        SpriteBatch spritebatch = graphics.beginBatch();
        // scrollOffset, lowered in onUpdate, is passed to the station drawing each frame.
        stationAnim.drawSized(0.0F, 240F, 620F, 1.0F, scrollOffset, spritebatch);
        titleAnim.drawAt(0.0F, 240F, 620F, spritebatch);
        Fonts.main.setColor(StationScreen.accentColor);
        drawActors();
        graphics.batch.end();
    }

    @Override
    protected final void onShow()
    {
        backgroundAnim = Game.assets.getAnimation("bg");
        titleAnim = Game.assets.getAnimation("gameTitle");
        stationAnim = Game.assets.getAnimation("upgradeStation");
        MusicManager.play("menu", true);
        // Returning from the level select popup ends the transition that PlayListener started.
        if(transitioning && (parent instanceof SelectLevelPopup))
            finishTransition();
        // A counter of 1, which NewGameListener sets, shows Play; any other value shows Continue.
        if(Battlestation.saveData.fixedCounter == 1)
        {
            removeActor(continueButton);
            addActor(playButton);
        } else
        {
            addActor(continueButton);
            removeActor(playButton);
        }
    }

    @Override
    public final void onHide()
    {
    }

    @Override
    protected final void onResult(boolean accepted, int requestCode)
    {
        // 95 is the code onUpdate uses when it opens the login popup, so only an accepted login
        // prompt signs in.
        if(requestCode == 95 && accepted && Battlestation.services != null)
        {
            Battlestation.services.signIn();
        }
    }

    public static void exitGame()
    {
        Game.getInstance().startNewGame();
    }

    @Override
    protected final void onTouchDown(float f, float f1, int i, int j)
    {
    }

    @Override
    protected final void onTouchDragged(float f, float f1, int i)
    {
    }

    @Override
    protected final void onTouchUp(float f, float f1, int i, int j)
    {
    }

    @Override
    protected final void onUpdate(float delta)
    {
        // The offset falls by 2 per unit of delta; delta = 0.5 moves it by 1.
        scrollOffset -= 2.0F * delta;
        // The prompt waits until idleFrames passes 5, so it opens on the sixth qualifying update;
        // loginPrompted keeps it to one prompt per screen instance.
        if(Settings2.isFirstRun() && !loginPrompted && !Battlestation.loginDeclined)
        {
            idleFrames++;
            if(idleFrames > 5)
            {
                loginPrompted = true;
                startTransition("login to games services?", 95, new LoginPopup());
            }
        }
    }

    static 
    {
        // Built once when the class loads, before any screen draws with it.
        backgroundColor = Side.makeColor(2, 24, 36, 255);
    }
}
