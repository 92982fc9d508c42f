/*
 * Click action for the results screen's leaderboard button.
 */
package com.lorvitro.battlestation;

import com.lorvitro.battlestation.Battlestation.Leaderboard;
import com.lorvitro.battlestation.Wave.Level;

import fi.braretec.framework.screen.ClickAction;

final class LeaderboardButtonListener2 implements ClickAction {
	final MainMenuScreen2 menu;

	LeaderboardButtonListener2(MainMenuScreen2 menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick() {
		// Does nothing without game services.
		if (Battlestation.services != null) {
			// Any level other than Level1, including none, opens the Level2 board.
			if (PlayScreen.waveLevel == Level.Level1) {
				Battlestation.services.showLeaderboard(Leaderboard.Level1);
			} else {
				Battlestation.services.showLeaderboard(Leaderboard.Level2);
			}

			// Asks MainMenuScreen2.onUpdate to submit the last wave on a later update.
			this.menu.submitPending = true;
		}

	}
}
