/*
 * On click, builds a PausePopup from the screen and music player, opens it through the screen's
 * transition, and sets the global PlayScreen paused flag.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickAction;

final class PauseButtonListener implements ClickAction
{
	final StationScreen owner;
    final MusicPlayer musicPlayer;

    PauseButtonListener(StationScreen owner, MusicPlayer musicplayer)
    {
    	this.owner = owner;
        musicPlayer = musicplayer;
    }

    @Override
    public final void onClick()
    {
        PausePopup popup = new PausePopup(owner, musicPlayer);
        owner.startTransition("", 1, popup);
        // StationScreen's drawing method reads this flag to fade in.
        PlayScreen.paused = true;
    }
}
