/*
 * Flips the global music setting and swaps the options screen's music button for a new actor
 * showing the matching animation, then starts or stops the battle music to match.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.Actor;

final class MusicToggleListener2 implements fi.braretec.framework.screen.ClickAction {
    final OptionsScreen screen;

    MusicToggleListener2(OptionsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick() {
        Settings2.musicEnabled = !Settings2.musicEnabled;
        this.screen.removeActor(this.screen.musicButton);
        String animName = Settings2.musicEnabled ? "music" : "musicOff";
        // The old actor is still in the field here, so the new one takes its position before the
        // field is replaced; the shared musicListener keeps later clicks working.
        this.screen.musicButton = new Actor(this.screen.musicButton.getX(), this.screen.musicButton.getY(), animName);
        this.screen.musicButton.setClickAction(this.screen.musicListener);
        this.screen.musicButton.loadAnimation();
        this.screen.musicButton.setAnimLooping(true);
        this.screen.addActor(this.screen.musicButton);
        this.screen.audio.setPlaying(Settings2.musicEnabled);
    }
}
