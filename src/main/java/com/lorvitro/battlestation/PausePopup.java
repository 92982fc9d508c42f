/*
 * Pause menu shown over the station screen with sound, music, new-game and continue buttons, and
 * it resumes the given MusicPlayer as it opens. The toggle listeners rebuild soundButton and
 * musicButton at the same fixed spots set here. NewGameListener records its choice in
 * newGameRequested before switching to the menu.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.ClickAction;

public final class PausePopup extends PopupScreen {

    final ClickAction soundListener;
    final ClickAction musicListener;
    final MusicPlayer musicPlayer;
    private TextButton newGameButton;
    private TextButton continueButton;
    TextButton soundButton;
    TextButton musicButton;
    boolean newGameRequested;
    
    public PausePopup(final StationScreen stationScreen, final MusicPlayer musicPlayer) {
        super(stationScreen, new Rectangle(50.0f, 140.0f, 380.0f, 600.0f), PopupScreen.defaultColor);
        this.soundListener = new PauseSoundToggleListener(this);
        this.musicListener = new PauseMusicToggleListener(this);
        (this.musicPlayer = musicPlayer).resume();
        this.newGameButton = new TextButton(240.0f, 200.0f, "new");
        this.newGameButton.setClickAction(new NewGameListener(this));
        this.newGameButton.setSize(0.5f, 0.5f);
        this.addActor(this.newGameButton);
        // Continue closes the popup through ScreenCloseListener, in place of the inherited close
        // button, which is removed below.
        this.continueButton = new TextButton(400.0f, 50.0f, "continue");
        this.continueButton.setClickAction(new ScreenCloseListener(this));
        this.continueButton.setSize(0.5f, 0.5f);
        this.addActor(this.continueButton);
        this.removeActor(this.closeButton);
        String label;
        if (Settings2.soundEnabled) {
            label = "sound on";
        }
        else {
            label = "sound off";
        }
        // Sound at y 450 and music at 550 must match the spots the pause toggle listeners use when
        // they rebuild these buttons.
        this.soundButton = new TextButton(240.0f, 450.0f, label);
        this.soundButton.setClickAction(this.soundListener);
        this.soundButton.setSize(0.5f, 0.5f);
        this.addActor(this.soundButton);
        String label2;
        if (Settings2.musicEnabled) {
            label2 = "music on";
        }
        else {
            label2 = "music off";
        }
        this.musicButton = new TextButton(240.0f, 550.0f, label2);
        this.musicButton.setClickAction(this.musicListener);
        this.musicButton.setSize(0.5f, 0.5f);
        this.addActor(this.musicButton);
    }

    @Override
    protected final void drawContent(final SpriteBatch spriteBatch) {
        // The new-game prompt at y 280 sits above the new button at 200.
        Fonts.main.draw(spriteBatch, "Game is paused", 150.0f, 700.0f);
        Fonts.main.draw(spriteBatch, "Begin new game?", 145.0f, 280.0f);
    }

    @Override
    protected final void updateContent(final float n) {
    }

    @Override
    protected final void onClosed() {
    }
}
