/*
 * Click action for the close button; it calls closeLeaderboard on the screen it was given.
 */
package fi.braretec.battlesequel;

import fi.braretec.framework.screen.ClickAction;

final class LeaderboardCloseListener implements ClickAction {
	final LeaderboardScreen screen;
	LeaderboardCloseListener(LeaderboardScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void onClick() {
		this.screen.closeLeaderboard();	
	}
}
