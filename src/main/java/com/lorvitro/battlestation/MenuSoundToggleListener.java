/*
 * Click action for the menu's sound button: flips the global sound setting and swaps in a new
 * button showing the new state.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.ClickAction;

final class MenuSoundToggleListener implements ClickAction
{

    final MainMenuScreen screen;

    MenuSoundToggleListener(MainMenuScreen mainmenuscreen)
    {
        screen = mainmenuscreen;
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
        // It reads musicButton's current y, so the sound button always lands 70 below wherever the
        // music button sits.
        screen.soundButton = new TextButton(240F, screen.musicButton.getY() - 70F, s);
        screen.soundButton.setClickAction(screen.soundListener);
        screen.soundButton.setSize(0.5F, 0.5F);
        screen.soundButton.loadAnimation();
        screen.addActor(screen.soundButton);
    }
}
