/*
 * Click action that builds a fresh leaderboard screen and passes it to the owning main menu's
 * transition, which also clears the connected flag.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.LeaderboardScreen;
import fi.braretec.framework.screen.ClickAction;

final class LeaderboardListener implements ClickAction {
    final MainMenuScreen menu;

    LeaderboardListener(MainMenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick() {
        LeaderboardScreen screen = new LeaderboardScreen();
        menu.startTransition("", 43, screen);
    }
}
