/*
 * Puts the host's sign-in, score and achievement calls behind one interface, keyed by the
 * Leaderboard and Achievement enums.
 */
package com.lorvitro.battlestation;

import com.lorvitro.battlestation.Battlestation.Achievement;
import com.lorvitro.battlestation.Battlestation.Leaderboard;

/**
 * The host's games services (sign-in, leaderboards, achievements), handed in by the launcher as
 * Battlestation.services; null when the host has none.
 */
public interface GameServices {
	boolean isSignedIn();

	void signIn();

	void showAchievements();

	void showLeaderboard(Leaderboard leaderboard);

	/**
	 * The score goes to the leaderboard whose id is the enum constant's name.
	 */
	void submitScore(Leaderboard leaderboard, int score);

	/** Returns true once the host has recorded the achievement. */
	boolean unlock(Achievement achievement);
}
