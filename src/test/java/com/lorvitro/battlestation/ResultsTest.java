package com.lorvitro.battlestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

import com.lorvitro.battlestation.Battlestation.Leaderboard;

import fi.braretec.framework.Game;

/**
 * A signed-in player's station falls after the first wave: the results show, the best wave is
 * kept and sent to the level's leaderboard; the leaderboards and achievements open from the results
 * and the menu.
 */
public class ResultsTest {
	@Test(timeout = 120000)
	public void gameOverResultsLeaderboardsAchievements() {
		final FirstGameRun run = FirstGameRun.start();
		Game.markHintShown("tutorial");
		run.until(LoginPopup.class, 50);
		run.tap(160, 350); // sign in
		final StationScreen screen = run.playLevel1();
		assertNotNull(screen);
		for (int i = 0; i < 3000 && Battlestation.saveData.waveNumber < 1; i++) run.frames(1);
		// Health 0 of the current maximum ends the game on the following frames.
		screen.getStation().setHealth(0, screen.getStation().getMaxHealth());
		assertTrue("the results follow the game over", run.until(MainMenuScreen2.class, 200));
		assertEquals(1, Battlestation.saveData.bestLevel1Wave);
		assertEquals(Arrays.asList(1), run.services.scores(Leaderboard.Level1));

		// the stand-in lists what it is asked to show on the console
		final ByteArrayOutputStream console = new ByteArrayOutputStream();
		final PrintStream out = System.out;
		// The saved stream goes back in finally, so a failed tap doesn't leave System.out writing
		// into the buffer for later tests.
		System.setOut(new PrintStream(console, true));
		try {
			run.tap(240, 360); // leaderboard
			run.tap(240, 280); // menu
			assertTrue(run.top() instanceof MainMenuScreen);
			run.tap(240, 275); // achievements
			run.tap(240, 345); // leaderboards
			assertTrue(run.top() instanceof LeaderboardScreen);
			run.tap(340, 525); // open Level2
		} finally {
			System.setOut(out);
		}
		assertTrue(console.toString(), console.toString()
			.matches("(?s).*leaderboard Level1 scores.*achievements unlocked.*leaderboard Level2 scores.*"));
	}
}
