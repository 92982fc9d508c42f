/*
 * Click action for the menu's leaderboard button, which the menu adds only when game services
 * exist; it opens a new LeaderboardScreen through a transition tagged 43.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickAction;

final class LeaderboardButtonListener implements ClickAction
{

    final MainMenuScreen screen;

    LeaderboardButtonListener(MainMenuScreen mainmenuscreen)
    {
        screen = mainmenuscreen;
    }

    @Override
    public final void onClick()
    {
        LeaderboardScreen leaderboardscreen = new LeaderboardScreen();
        screen.startTransition("", 43, leaderboardscreen);
    }
}
