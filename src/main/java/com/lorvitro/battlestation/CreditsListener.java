package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickAction;

final class CreditsListener implements ClickAction
{

    final MainMenuScreen screen;

    CreditsListener(MainMenuScreen mainmenuscreen)
    {
        screen = mainmenuscreen;
    }

    /**
     * Opens a new credits screen (MainMenuScreen3) through a transition tagged 1, with no message.
     */
    @Override
    public final void onClick()
    {
        MainMenuScreen3 creditsscreen = new MainMenuScreen3();
        screen.startTransition("", 1, creditsscreen);
    }
}
