/*
 * Click action for the menu's Play button: opens a SelectLevelPopup over the menu through
 * transition 46, which MainMenuScreen.onShow finishes when its parent is that popup.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickAction;

final class PlayListener implements ClickAction
{

    final MainMenuScreen screen;

    PlayListener(MainMenuScreen mainmenuscreen)
    {
        screen = mainmenuscreen;
    }

    @Override
    public final void onClick()
    {
        SelectLevelPopup selectlevelpopup = new SelectLevelPopup(screen);
        screen.startTransition("", 46, selectlevelpopup);
    }
}
