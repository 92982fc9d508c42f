/*
 * Follows the sound and music switches through two restarts. Both are turned off on the main menu.
 * A restart then shows both off in Settings2 and in the menu buttons' names. Both are turned back
 * on from a game's options screen, reached through episode 1's crew screen and the station's pause
 * button. A second restart shows them on. Each button's name follows its state ("sound" or
 * "soundOff", "music" or "musicOff"), so the names show the state after each tap and each restart.
 */
package fi.braretec.battlesequel.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import fi.braretec.battlesequel.SequelRun;
import fi.braretec.framework.Settings2;

/**
 * Sound and music are switched off from the main menu and on again from the options of a
 * game; each choice is kept after a restart.
 */
public class SoundMusicTest {
	@After
	public void forget() {
		SequelRun.forget();
	}

	@Test(timeout = 60000)
	public void switchedFromTheMenuAndTheOptionsAndKeptAfterRestart() throws Exception {
		SequelRun.forget();
		SequelRun run = new SequelRun();
		assertTrue(run.stepUntil(MainMenuScreen2.class));
		MainMenuScreen2 menu = (MainMenuScreen2) run.game.getCurrentScreen();
		assertEquals("sound", menu.soundButton.name);
		run.tap(340, 245);
		run.tap(140, 245);
		assertFalse(Settings2.soundEnabled || Settings2.musicEnabled);
		assertEquals("musicOff", menu.musicButton.name);

		// restart returns a new SequelRun whose game reads the saved settings again. The menu is
		// then taken again from that game, because the old reference belongs to the previous run.
		run = run.restart();
		assertTrue(run.stepUntil(MainMenuScreen2.class));
		menu = (MainMenuScreen2) run.game.getCurrentScreen();
		assertFalse(Settings2.soundEnabled || Settings2.musicEnabled);
		assertEquals("soundOff", menu.soundButton.name);
		assertEquals("musicOff", menu.musicButton.name);

		// Episode 1's game, its pause button opens the options.
		run.tap(240, 520);
		assertTrue(run.stepUntilShown(SelectLevelPopup.class));
		run.tap(375, 440);
		assertTrue(run.stepUntilShown(NewGameScreen.class));
		run.tap(240, 50);
		assertTrue(run.stepUntilShown(StationScreen.class));
		run.tap(45, 780);
		assertTrue(run.stepUntilShown(OptionsScreen.class));
		// The options screen is held across the two taps so its button names can be read right
		// after them.
		final OptionsScreen options = (OptionsScreen) run.shown();
		assertEquals("soundOff", options.soundButton.name);
		run.tap(240, 400);
		run.tap(240, 550);
		assertTrue(Settings2.soundEnabled && Settings2.musicEnabled);
		assertEquals("music", options.musicButton.name);
		run.tap(400, 50);
		assertTrue(run.stepUntilShown(StationScreen.class));

		run = run.restart();
		assertTrue(run.stepUntil(MainMenuScreen2.class));
		menu = (MainMenuScreen2) run.game.getCurrentScreen();
		assertTrue(Settings2.soundEnabled && Settings2.musicEnabled);
		assertEquals("sound", menu.soundButton.name);
		assertEquals("music", menu.musicButton.name);
	}
}
