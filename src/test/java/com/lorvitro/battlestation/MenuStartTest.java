package com.lorvitro.battlestation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The first game starts through its splash to its title menu; a new player is asked to sign in. */
public class MenuStartTest {
	@Test(timeout = 60000)
	public void splashThenMenuThenSignIn() {
		final FirstGameRun run = new FirstGameRun();
		assertTrue("the splash comes first", run.until(SplashScreen.class, 50));
		assertTrue("then the title menu", run.until(MainMenuScreen.class, 50));
		assertTrue("a new player is asked to sign in", run.until(LoginPopup.class, 50));
		assertFalse(run.services.isSignedIn());
		run.tap(160, 350);
		assertTrue(run.services.isSignedIn());
		assertTrue(run.top() instanceof MainMenuScreen);
	}
}
