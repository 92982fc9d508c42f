/*
 * Click action for the menu's music button: flips the global music setting, starts the looping
 * menu track or stops music to match, and replaces the button with one showing the new label.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.MusicManager;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.ClickAction;

final class MenuMusicToggleListener implements ClickAction
{

    final MainMenuScreen screen;

    MenuMusicToggleListener(MainMenuScreen mainmenuscreen)
    {
        screen = mainmenuscreen;
    }

    @Override
    public final void onClick()
    {
        String s;
        Settings2.musicEnabled = !Settings2.musicEnabled;
        screen.removeActor(screen.musicButton);
        if(Settings2.musicEnabled)
        {
            s = "music on";
            MusicManager.play("menu", true);
        } else
        {
            s = "music off";
            MusicManager.stop();
        }
        // A new button is built rather than relabelled, placed 70 below credits as in the
        // constructor, given the same listener so it can toggle again, and loaded before it is
        // added.
        screen.musicButton = new TextButton(240F, screen.creditsButton.getY() - 70F, s);
        screen.musicButton.setClickAction(screen.musicListener);
        screen.musicButton.setSize(0.5F, 0.5F);
        screen.musicButton.loadAnimation();
        screen.addActor(screen.musicButton);
    }
}
