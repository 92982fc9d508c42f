/*
 * Click action for the results screen's leaderboard button: each click builds a new
 * LeaderboardScreen and starts the results screen's transition to it.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.LeaderboardScreen;
import fi.braretec.framework.screen.ClickAction;

final class LeaderboardListener2 implements ClickAction {
    final ResultsScreen screen;

    LeaderboardListener2(ResultsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick() {
        LeaderboardScreen scr = new LeaderboardScreen();
        this.screen.startTransition("", 43, scr);
    }
}
