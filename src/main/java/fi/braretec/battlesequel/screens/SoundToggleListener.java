/*
 * Click action for the sound button: each click flips Settings2.soundEnabled and swaps the
 * screen's sound actor for a new one with the "sound" or "soundOff" sprite.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.ClickAction;

final class SoundToggleListener implements ClickAction {
    final MainMenuScreen2 screen;

    SoundToggleListener(MainMenuScreen2 mainMenuScreen2) {
        this.screen = mainMenuScreen2;
    }

    @Override
    public final void onClick() {
        Settings2.soundEnabled = !Settings2.soundEnabled;
        this.screen.removeActor(this.screen.soundButton);
        String soundName = Settings2.soundEnabled ? "sound" : "soundOff";
        // The position is read from the old actor before the field is reassigned, and the new
        // actor reuses the screen's shared listener.
        this.screen.soundButton = new Actor(this.screen.soundButton.getX(), this.screen.soundButton.getY(), soundName);
        this.screen.soundButton.setClickAction(this.screen.soundListener);
        this.screen.soundButton.loadAnimation();
        this.screen.soundButton.setAnimLooping(true);
        this.screen.addActor(this.screen.soundButton);
    }
}
