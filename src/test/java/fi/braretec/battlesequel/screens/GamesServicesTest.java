/*
 * Signs in through the menu's button on a second start of the game, then ends a won game of
 * episode 1 at wave 12 directly through ResultsScreen.finishGame. It opens the leaderboards and
 * achievements from the menu and reads what was submitted from SequelRun.log. The first start and
 * the restart make the second start a returning user's, so sign-in waits for the tap.
 */
package fi.braretec.battlesequel.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.Gameplay;
import fi.braretec.battlesequel.LeaderboardScreen;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.SequelRun;

/**
 * The menu's sign-in button signs in through the Play Games stand-in; the score and the boss
 * achievement of a finished game reach it, and the menu's leaderboards and achievements list them.
 */
public class GamesServicesTest {
	@After
	public void forget() {
		SequelRun.forget();
	}

	@Test(timeout = 60000)
	public void signInThenScoreAndAchievementAreListed() throws Exception {
		// Not the first run, so the menu doesn't sign in by itself.
		SequelRun.forget();
		SequelRun run = new SequelRun();
		assertTrue(run.stepUntil(MainMenuScreen2.class));
		run = run.restart();
		assertTrue(run.stepUntil(MainMenuScreen2.class));
		// Thirty idle frames, so any sign-in the menu starts by itself would already have happened
		// before this check.
		for (int frame = 0; frame < 30; frame++)
			run.step();
		assertFalse(Battlestation.platformService.isSignedIn());
		run.tap(340, 135);
		assertTrue(Battlestation.platformService.isSignedIn());

		// The station screen's end of a won game of episode 1 at wave 12.
		TopBarHud.waveNumber = 12;
		Gameplay.currentEpisode = NewWave.Episode.episode1;
		ResultsScreen.finishGame(true);

		for (int frame = 0; frame < 30; frame++)
			run.step();
		run.tap(340, 135);
		// Once signed in, the same place opens MainMenuScreen over the menu.
		assertTrue(run.stepUntilShown(MainMenuScreen.class));
		run.tap(240, 500);
		assertTrue(run.stepUntilShown(LeaderboardScreen.class));
		run.tap(345, 590);
		// The leaderboard entry must carry the credits that ResultsScreen.stats recorded for the
		// finished game; the whole log is the failure message.
		assertTrue(SequelRun.log.toString(), SequelRun.log.toString().contains("leaderboard Episode1: [" + ResultsScreen.stats.credits + "]"));
		run.tap(400, 50);
		assertTrue(run.stepUntilShown(MainMenuScreen.class));
		run.tap(140, 500);
		// E1Boss is the achievement expected for the won episode.
		assertTrue(SequelRun.log.toString(), SequelRun.log.toString().contains("achievements: [E1Boss]"));
	}
}
