/*
 * Sets Settings2's flags and volumes and the game's locale, and saves them with version "1.0" into
 * Gdx preferences named "settings2-test". It then changes the flags and the locale and loads them
 * back. The test checks that every saved value returns, and that a saved version equal to the
 * current one counts as neither a first run nor a changed version. The anonymous Game creates no
 * screens and has no purchase sink, so it holds only the preferences.
 */
package fi.braretec.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Gdx;

import fi.braretec.HeadlessGdx;
import fi.braretec.framework.billing.PurchaseSink;
import fi.braretec.framework.library.Locale;

/** The settings are written to the game's preferences and read back on the next start. */
public class Settings2Test {

	private Game game;

	@After
	public void clearPreferences () {
		// Clearing and flushing empties the preferences for the next run. The locale is static, so
		// it is put back to EN.
		game.preferences.clear();
		game.preferences.flush();
		Game.setLocale(Locale.EN);
	}

	@Test
	public void savedSettingsAreLoadedBack () {
		HeadlessGdx.start();
		game = new Game("settings2-test", "1.0", 480, 800, null) {
			@Override
			protected void createScreens () {
			}

			@Override
			public PurchaseSink getPurchaseSink () {
				return null;
			}
		};
		game.preferences = Gdx.app.getPreferences("settings2-test");
		Settings2.musicEnabled = false;
		Settings2.soundEnabled = true;
		Settings2.musicVolume = 0.25f;
		Settings2.soundVolume = 0.8f;
		Game.setLocale(Locale.FI);
		Settings2.save("1.0");

		// The flags and the locale are set opposite to what was saved, so the asserts show that
		// load restored them.
		Settings2.musicEnabled = true;
		Settings2.soundEnabled = false;
		Game.setLocale(Locale.EN);
		Settings2.load("1.0");

		assertFalse(Settings2.musicEnabled);
		assertTrue(Settings2.soundEnabled);
		assertEquals(0.25f, Settings2.musicVolume, 0);
		assertEquals(0.8f, Settings2.soundVolume, 0);
		assertEquals(Locale.FI, Game.getLocale());
		assertFalse(Settings2.isFirstRun());
		assertFalse(Settings2.isVersionChanged());
	}
}
