/*
 * Click action for an episode's play button: when a platform service exists it signs in first if
 * needed, then shows the item's regular leaderboard.
 */
package fi.braretec.battlesequel;

import fi.braretec.framework.screen.ClickAction;

final class PlayButtonListener implements ClickAction {
	final EpisodeLeaderboardItem item;
	final LeaderboardScreen screen;
	PlayButtonListener(EpisodeLeaderboardItem item, LeaderboardScreen screen) {
		this.item=item;
		this.screen=screen;
	}
	@Override
	public final void onClick() {
		if (Battlestation.platformService!=null) {
			if (!Battlestation.platformService.isSignedIn()) Battlestation.platformService.signIn();
			Battlestation.platformService.showLeaderboard(item.leaderboard);
		}
	}
	
}
