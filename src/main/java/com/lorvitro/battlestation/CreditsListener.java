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
     * Opens a new CreditsScreen through a transition tagged 1, with no message.
     */
    @Override
    public final void onClick()
    {
        CreditsScreen creditsscreen = new CreditsScreen();
        screen.startTransition("", 1, creditsscreen);
    }
}
