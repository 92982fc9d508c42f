/*
 * Click action for the music button: each click flips Settings2.musicEnabled, plays the looping
 * menu track or pauses music, and replaces the screen's music actor with one showing the matching
 * sprite.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.MusicManager;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.ClickAction;

final class MusicToggleListener implements ClickAction {
    final MainMenuScreen2 screen;

    MusicToggleListener(MainMenuScreen2 mainMenuScreen2) {
        this.screen = mainMenuScreen2;
    }

    @Override
    public final void onClick() {
        Settings2.musicEnabled = !Settings2.musicEnabled;
        this.screen.removeActor(this.screen.musicButton);
        String musicName;
        if (Settings2.musicEnabled) {
            musicName = "music";
            MusicManager.play("menu", true);
        } else {
            musicName = "musicOff";
            MusicManager.pause();
        }
        // The new actor takes its position from the old actor, which the field still points to
        // until this assignment, even though that actor was already removed from the screen.
        this.screen.musicButton = new Actor(this.screen.musicButton.getX(), this.screen.musicButton.getY(), musicName);
        this.screen.musicButton.setClickAction(this.screen.musicListener);
        // The animation is loaded explicitly, so the replacement button has its sprite ready from
        // the next frame on.
        this.screen.musicButton.loadAnimation();
        this.screen.musicButton.setAnimLooping(true);
        this.screen.addActor(this.screen.musicButton);
    }
}
