/*
 * Chooses Finnish on the language screen from a new user's main menu, then checks Game's locale,
 * the menu's flag animation and two texts. It restarts and checks the locale and flag again. Since
 * restart sets the locale to English first, Finnish can only come back from what the game stored.
 */
package fi.braretec.battlesequel.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import com.lorvitro.battlestation.Texts;

import fi.braretec.battlesequel.SequelRun;
import fi.braretec.framework.Game;
import fi.braretec.framework.library.Locale;

/**
 * The language screen sets the language of the texts shown, kept after a restart. Only English
 * texts ship, so Finnish shows its own name and flag and the English texts in place of the others.
 */
public class LanguageTest {
	@After
	public void forget() {
		SequelRun.forget();
	}

	@Test(timeout = 60000)
	public void chosenLanguageIsShownAndKeptAfterRestart() throws Exception {
		SequelRun.forget();
		SequelRun run = new SequelRun();
		assertTrue(run.stepUntil(MainMenuScreen2.class));
		run.tap(240, 190);
		assertTrue(run.stepUntilShown(LanguageScreen.class));
		// The Finnish entry, then the screen's confirm place.
		run.tap(140, 310);
		run.tap(240, 110);
		assertTrue(run.stepUntilShown(MainMenuScreen2.class));
		assertEquals(Locale.FI, Game.getLocale());
		assertEquals("finnish1", ((MainMenuScreen2) run.game.getCurrentScreen()).flagAnimation.name);
		// translate("language") gives the chosen language's own name.
		assertEquals("Finnish", Texts.translate("language"));
		assertEquals("Archives", Texts.get(713));

		run = run.restart();
		assertTrue(run.stepUntil(MainMenuScreen2.class));
		assertEquals(Locale.FI, Game.getLocale());
		assertEquals("finnish1", ((MainMenuScreen2) run.game.getCurrentScreen()).flagAnimation.name);
	}
}
