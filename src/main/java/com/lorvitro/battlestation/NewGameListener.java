/*
 * Click action for the pause menu's new button: marks the popup, resets the save counter to 1 so
 * the menu offers Play instead of Continue, and shows the menu screen.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickAction;

final class NewGameListener implements ClickAction
{

    final PausePopup screen;

    NewGameListener(PausePopup pausepopup)
    {
        screen = pausepopup;
    }

    @Override
    public final void onClick()
    {
        screen.newGameRequested = true;
        Battlestation.saveData.fixedCounter = 1;
        Game.getInstance().showScreen("menu");
    }
}
