/*
 * Drives a new player's run by taps: declines sign-in, opens and cancels the credits, and turns
 * music and sound off. It then plays level 1 and checks that the tutorial's pause lifts once the
 * fighters launch.
 */
package com.lorvitro.battlestation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fi.braretec.framework.Settings2;

/**
 * The credits open and close from the menu, music and sound switch off there, and a new
 * player's first battle starts with the tutorial, which pauses the battle until the fighters launch.
 */
public class CreditsSoundTutorialTest {
	@Test(timeout = 60000)
	public void creditsSoundMusicAndTutorial() {
		final FirstGameRun run = FirstGameRun.start();
		run.until(LoginPopup.class, 50);
		run.tap(320, 350); // no thanks
		final MainMenuScreen menu = (MainMenuScreen) run.top();
		run.tap(menu.creditsButton);
		// The credits open over the menu, and cancel must return to the same menu object.
		assertTrue(run.top() instanceof MainMenuScreen3);
		run.tap(400, 50); // cancel
		assertSame(menu, run.top());
		// Both start on because FirstGameRun clears the preferences.
		assertTrue(Settings2.musicEnabled && Settings2.soundEnabled);
		run.tap(menu.musicButton);
		run.tap(menu.soundButton);
		assertFalse(Settings2.musicEnabled || Settings2.soundEnabled);

		final StationScreen screen = run.playLevel1();
		assertNotNull(screen);
		// 60 frames let the tutorial appear before its pause is checked.
		run.frames(60);
		assertTrue("the tutorial holds the battle", screen.tutorialActive && PlayScreen.paused);
		run.tap(screen.launchButton);
		run.frames(40);
		assertFalse("launching the fighters lets the battle go on", PlayScreen.paused);
	}
}
