/*
 * Flips the global sound setting and replaces the options screen's sound button with a new actor
 * showing the matching animation, at the same spot and with the same shared listener; unlike the
 * music toggle, it starts or stops no audio.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.Actor;

final class SoundToggleListener2 implements fi.braretec.framework.screen.ClickAction {
    final OptionsScreen screen;

    SoundToggleListener2(OptionsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick() {
        Settings2.soundEnabled = !Settings2.soundEnabled;
        this.screen.removeActor(this.screen.soundButton);
        String animName = Settings2.soundEnabled ? "sound" : "soundOff";
        this.screen.soundButton = new Actor(this.screen.soundButton.getX(), this.screen.soundButton.getY(), animName);
        this.screen.soundButton.setClickAction(this.screen.soundListener);
        this.screen.soundButton.loadAnimation();
        this.screen.soundButton.setAnimLooping(true);
        this.screen.addActor(this.screen.soundButton);
    }
}
