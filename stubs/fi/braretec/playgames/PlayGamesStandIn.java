/*
 * Stand-in for Google Play Games (sign-in, leaderboards, achievements), which can't be had here: the
 * sequel's games services (Battlestation.PlatformService) for the desktop launcher. It signs the
 * player in when asked, keeps in memory the scores and achievements the game sends, and lists them on
 * the console when the game asks to show a leaderboard or the achievements. Restoring purchases is
 * handed to the host's billing, which on the desktop has none to restore.
 */
package fi.braretec.playgames;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.badlogic.gdx.Gdx;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.Battlestation.FAchievement;
import fi.braretec.battlesequel.Battlestation.FLeaderboard;
import fi.braretec.framework.Game;

public final class PlayGamesStandIn implements Battlestation.PlatformService {
	private boolean initialized, signedIn;
	private final Map<FLeaderboard, List<Integer>> scores = new EnumMap<FLeaderboard, List<Integer>>(FLeaderboard.class);
	private final Set<FAchievement> achievements = EnumSet.noneOf(FAchievement.class);

	@Override
	public boolean isInitialized () {
		return initialized;
	}

	@Override
	public void initialize () {
		initialized = true;
	}

	/** Play Games' connect signs the player in. */
	@Override
	public void connect () {
		initialize();
		signIn();
	}

	@Override
	public boolean isSignedIn () {
		return signedIn;
	}

	@Override
	public void signIn () {
		// Sign-in always succeeds at once without any account, whereas Play Games sign-in goes
		// through an account and can fail or be cancelled.
		signedIn = true;
		Gdx.app.log("playgames", "signed in");
	}

	@Override
	public void showLeaderboard (FLeaderboard leaderboard) {
		final List<Integer> kept = scores.containsKey(leaderboard) ? scores.get(leaderboard) : new ArrayList<Integer>();
		// Only logs the kept scores, whereas Play Games opens its own leaderboard screen.
		Gdx.app.log("playgames", "leaderboard " + leaderboard + ": " + (kept.isEmpty() ? "no scores" : kept));
	}

	@Override
	public void submitScore (int score, FLeaderboard leaderboard) {
		if (!scores.containsKey(leaderboard)) scores.put(leaderboard, new ArrayList<Integer>());
		scores.get(leaderboard).add(score);
		Collections.sort(scores.get(leaderboard), Collections.reverseOrder());
		Gdx.app.log("playgames", "score " + score + " sent to " + leaderboard);
	}

	@Override
	public void showAchievements () {
		Gdx.app.log("playgames", "achievements: " + (achievements.isEmpty() ? "none unlocked" : achievements));
	}

	@Override
	public boolean unlockAchievement (FAchievement achievement) {
		achievements.add(achievement);
		Gdx.app.log("playgames", "achievement unlocked: " + achievement);
		return true;
	}

	@Override
	public void restorePurchases () {
		Game.getInstance().platform.getBilling().restorePurchases();
	}
}
