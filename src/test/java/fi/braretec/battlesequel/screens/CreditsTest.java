/*
 * Steps a run to MainMenuScreen2 and taps the credits place, which opens MainMenuScreen3 over the
 * menu. It then taps the cancel place and waits until MainMenuScreen2 is on top again, using
 * stepUntilShown because the list is an overlay.
 */
package fi.braretec.battlesequel.screens;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.lorvitro.battlestation.MainMenuScreen3;

import fi.braretec.battlesequel.SequelRun;

/** Credits opens the "more games" list, and its cancel button closes it. */
public class CreditsTest {
	@Test(timeout = 60000)
	public void creditsOpenTheMoreGamesListAndItCloses() throws Exception {
		final SequelRun run = new SequelRun();
		assertTrue(run.stepUntil(MainMenuScreen2.class));
		run.tap(240, 300);
		assertTrue(run.stepUntilShown(MainMenuScreen3.class));
		run.tap(400, 50);
		assertTrue(run.stepUntilShown(MainMenuScreen2.class));
	}
}
