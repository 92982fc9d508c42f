/*
 * Click action for an episode's endless button: when a platform service exists it signs in first
 * if needed, then shows the item's endless leaderboard; without one it does nothing.
 */
package fi.braretec.battlesequel;

import fi.braretec.framework.screen.ClickAction;

final class EndlessButtonListener implements ClickAction {
	final EpisodeLeaderboardItem item;
	final LeaderboardScreen screen;
	EndlessButtonListener(EpisodeLeaderboardItem item, LeaderboardScreen screen) {
		this.item=item;
		this.screen=screen;
	}
	@Override
	public final void onClick() {
		if (Battlestation.platformService!=null) {
			if (!Battlestation.platformService.isSignedIn()) Battlestation.platformService.signIn();
			Battlestation.platformService.showLeaderboard(item.endlessLeaderboard);
		}
	}
	
}
