/*
 * Click action for the pause menu's sound button: flips the global sound setting and replaces the
 * button with one showing the new state.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.ClickAction;

final class PauseSoundToggleListener implements ClickAction
{

    final PausePopup screen;

    PauseSoundToggleListener(PausePopup pausepopup)
    {
        screen = pausepopup;
    }

    @Override
    public final void onClick()
    {
        String s;
        Settings2.soundEnabled = !Settings2.soundEnabled;
        screen.removeActor(screen.soundButton);
        if(Settings2.soundEnabled)
            s = "sound on";
        else
            s = "sound off";
        // Fixed at 240, 450 like the original in PausePopup, with the popup's own listener
        // reattached so it can be clicked again.
        screen.soundButton = new TextButton(240F, 450F, s);
        screen.soundButton.setClickAction(screen.soundListener);
        screen.soundButton.setSize(0.5F, 0.5F);
        screen.soundButton.loadAnimation();
        screen.addActor(screen.soundButton);
    }
}
