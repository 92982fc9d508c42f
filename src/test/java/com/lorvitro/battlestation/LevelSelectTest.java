/*
 * Runs a whole session. With no tokens, a locked endless level keeps level select open, and one
 * token starts it and is spent. Frames then run until the first wave is saved, and back then
 * Continue resume it. Finally, New from the pause menu brings back Play.
 */
package com.lorvitro.battlestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fi.braretec.framework.Game;

/**
 * Level select spends a token on a locked level (none left: nothing starts), a finished wave
 * is saved and the menu continues it, and a new game from the pause menu brings back Play.
 */
public class LevelSelectTest {
	@Test(timeout = 120000)
	public void tokenEndlessContinueAndNewGame() {
		final FirstGameRun run = FirstGameRun.start();
		// With the tutorial hint marked shown, the battle runs without the tutorial's pause.
		Game.markHintShown("tutorial");
		run.until(LoginPopup.class, 50);
		run.tap(320, 350); // no thanks
		run.tap(240, 415); // Play
		assertTrue(run.top() instanceof SelectLevelPopup);
		run.tap(370, 500); // Level1 endless: locked, and no tokens
		assertTrue("no token, no game", run.top() instanceof SelectLevelPopup);
		Battlestation.saveData.tokens = 1;
		run.tap(370, 500);
		assertTrue(run.until(StationScreen.class, 50));
		assertEquals(Wave.Level.Level1, PlayScreen.waveLevel);
		assertTrue(PlayScreen.waveLevel.isEndless());
		assertEquals(0, Battlestation.saveData.tokens);

		final StationScreen station = (StationScreen) run.top();
		// At most 3000 frames of at least 20 ms each, a minute or more, for the first wave to
		// finish.
		for (int i = 0; i < 3000 && Battlestation.saveData.waveNumber < 1; i++) run.frames(1);
		assertEquals("the first wave is done and saved", 1, Battlestation.saveData.waveNumber);
		station.onBack();
		assertTrue(run.until(MainMenuScreen.class, 20));
		run.tap(240, 415); // Continue
		assertTrue(run.until(StationScreen.class, 20));
		assertEquals("continues after the saved wave", 1, station.currentWave.size);

		run.tap(station.pauseButton);
		assertTrue(run.top() instanceof PausePopup);
		run.tap(240, 200); // New
		assertTrue(run.until(MainMenuScreen.class, 20));
		run.tap(240, 415); // Play
		assertTrue("a new game starts from level select", run.top() instanceof SelectLevelPopup);
	}
}
