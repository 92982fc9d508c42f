/*
 * Click action for the pause menu's music button: flips the global music setting and swaps in a
 * new labelled button. Unlike the menu's toggle, it starts or stops no music itself.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.ClickAction;

final class PauseMusicToggleListener implements ClickAction
{

    final PausePopup screen;

    PauseMusicToggleListener(PausePopup pausepopup)
    {
        screen = pausepopup;
    }

    @Override
    public final void onClick()
    {
        String s;
        Settings2.musicEnabled = !Settings2.musicEnabled;
        screen.removeActor(screen.musicButton);
        if(Settings2.musicEnabled)
            s = "music on";
        else
            s = "music off";
        // Rebuilt at the fixed spot PausePopup uses, with the popup's listener reattached so later
        // clicks toggle again.
        screen.musicButton = new TextButton(240F, 550F, s);
        screen.musicButton.setClickAction(screen.musicListener);
        screen.musicButton.setSize(0.5F, 0.5F);
        screen.musicButton.loadAnimation();
        screen.addActor(screen.musicButton);
    }
}
