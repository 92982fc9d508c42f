/*
 * Walks a fresh run from the main menu into the level popup and taps episode 2's buy, the bundle's
 * buy and restore, then reads SequelRun's log and checks that all four episode unlock counters
 * still sum to zero. Next it reports a purchase straight into the game's purchase sink, steps one
 * frame, and checks the unlock in both the save game and the "iap" storage. Last, it checks that
 * the same button now leads on to the new game screen.
 */
package fi.braretec.battlesequel.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.SequelRun;

/**
 * The desktop has no store, so buying episode 2 or the bundle leaves them locked and restoring
 * finds nothing; a purchase the store would report (the test's own call) unlocks the episode.
 */
public class PurchaseTest {
	@After
	public void forget() {
		// SequelRun keeps its log, save game and storage in static state, so they are cleared
		// after each test as well as before it.
		SequelRun.forget();
	}

	@Test(timeout = 60000)
	public void unpaidThenAPurchaseReportedByTheTest() throws Exception {
		SequelRun.forget();
		final SequelRun run = new SequelRun();
		assertTrue(run.stepUntil(MainMenuScreen2.class));
		run.tap(240, 520);
		assertTrue(run.stepUntilShown(SelectLevelPopup.class));
		run.tap(375, 215);
		run.tap(240, 515);
		run.tap(375, 215);
		run.tap(240, 200);
		run.tap(150, 50);
		final String log = SequelRun.log.toString();
		assertTrue(log, log.contains("episode2 is not bought") && log.contains("bundle1 is not bought"));
		assertTrue(log, log.contains("nothing to restore"));
		assertEquals(0, Battlestation.saveGame.e2u + Battlestation.saveGame.e3u + Battlestation.saveGame.e4u + Battlestation.saveGame.e5u);

		run.game.getPurchaseSink().onPurchase("episode2");
		// One frame is stepped so the game loop can handle the reported purchase before e2u and
		// the storage flag are read.
		run.step();
		assertEquals(1, Battlestation.saveGame.e2u);
		assertEquals(0, Battlestation.saveGame.e3u);
		assertTrue(run.game.getStorage().getBoolean("iap", "episode2", false));
		run.tap(375, 215);
		assertTrue(run.stepUntilShown(NewGameScreen.class));
	}
}
