/*
 * Sign-in here always succeeds at once, and scores and achievements stay in memory and are
 * printed, whereas Play Games signs in through an account, can fail, and shows its own screens.
 */
package fi.braretec.playgames;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import com.lorvitro.battlestation.Battlestation.Achievement;
import com.lorvitro.battlestation.Battlestation.Leaderboard;
import com.lorvitro.battlestation.GameServices;

/**
 * Stand-in for the first game's games services (Play Games sign-in, leaderboards and achievements),
 * which can't be had off Android: it signs in when asked, keeps the scores and achievements sent to
 * it in memory, and lists them on the console when asked to show them.
 */
public final class FirstGameServicesStandIn implements GameServices {
	private boolean signedIn;
	private final Map<Leaderboard, List<Integer>> scores = new EnumMap<Leaderboard, List<Integer>>(Leaderboard.class);
	private final EnumSet<Achievement> unlocked = EnumSet.noneOf(Achievement.class);

	@Override
	public synchronized boolean isSignedIn() {
		return signedIn;
	}

	@Override
	public synchronized void signIn() {
		signedIn = true;
		System.out.println("games services: signed in");
	}

	@Override
	public synchronized void showAchievements() {
		System.out.println("games services: achievements unlocked " + unlocked);
	}

	@Override
	public synchronized void showLeaderboard(Leaderboard leaderboard) {
		System.out.println("games services: leaderboard " + leaderboard + " scores " + scores(leaderboard));
	}

	@Override
	public synchronized void submitScore(Leaderboard leaderboard, int score) {
		scores(leaderboard).add(score);
		System.out.println("games services: score " + score + " sent to " + leaderboard);
	}

	@Override
	public synchronized boolean unlock(Achievement achievement) {
		unlocked.add(achievement);
		System.out.println("games services: achievement " + achievement + " unlocked");
		return true;
	}

	/** The scores sent to the leaderboard, oldest first. */
	public synchronized List<Integer> scores(Leaderboard leaderboard) {
		List<Integer> list = scores.get(leaderboard);
		if (list == null) scores.put(leaderboard, list = new ArrayList<Integer>());
		return list;
	}
}
