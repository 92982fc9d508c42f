/*
 * Click action for the main menu's Continue button, which onShow adds whenever the save counter is
 * not 1; it calls startNewGame on the Game singleton.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickAction;

/**
 * Resumes the game, just as MainMenuScreen.exitGame does.
 */
final class ContinueListener implements ClickAction
{

    final MainMenuScreen screen;

    ContinueListener(MainMenuScreen mainmenuscreen)
    {
        screen = mainmenuscreen;
    }

    @Override
    public final void onClick()
    {
        Game.getInstance().startNewGame();
    }
}
