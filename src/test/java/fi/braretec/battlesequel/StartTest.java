/*
 * Starts a fresh run after forget, so on its first frame the splash shows and there is no current
 * screen. It then steps up to 400 frames for MainMenuScreen2 and calls onBack there. The recorder
 * in SequelRun turns the game's exit into the exited flag, which is checked before and after.
 */
package fi.braretec.battlesequel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fi.braretec.battlesequel.screens.MainMenuScreen2;

/** The sequel starts as its launcher joins it, shows the splash, then its main menu; back there quits. */
public class StartTest {
	@Test(timeout = 60000)
	public void splashThenMainMenuAndBackQuits() {
		SequelRun.forget();
		final SequelRun run = new SequelRun();
		run.step();
		assertNull("the splash comes first", run.game.getCurrentScreen());
		assertTrue("the main menu is shown", run.stepUntil(MainMenuScreen2.class));
		assertFalse(SequelRun.exited);
		run.game.getCurrentScreen().onBack();
		assertTrue("back on the main menu quits", SequelRun.exited);
	}
}
