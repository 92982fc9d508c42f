/*
 * Starts a bare Game named show-once-test and marks the "tutorial" hint shown. The mark must take
 * effect at once and be readable as "1" from the hints preferences file, opened directly outside
 * the game. A second start of the game must then still hide tutorial while showing a hint never
 * marked. The mark is therefore both held in memory and written to storage.
 */
package fi.braretec.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;

import fi.braretec.HeadlessGdx;
import fi.braretec.framework.billing.PurchaseSink;

/** A hint marked shown stays shown: the mark is written out at once and read by the next start. */
public class ShowOnceFlagsTest {

	private static final String	NAME	= "show-once-test";

	@After
	public void clearFlags () {
		// A separate HeadlessPreferences on the same file (name plus Game.HINTS, under .prefs/) is
		// cleared and flushed, so the next run starts with no hint marked.
		final Preferences hints = new HeadlessPreferences(NAME + "." + Game.HINTS, ".prefs/");
		hints.clear();
		hints.flush();
	}

	/**
	 * Each call builds a new Game with no screens and a null purchase sink; the second call is
	 * what reads the hints back from the file.
	 */
	private static Game start () {
		return new Game(NAME, "1.0", 480, 800, null) {
			@Override
			protected void createScreens () {
			}

			@Override
			public PurchaseSink getPurchaseSink () {
				return null;
			}
		};
	}

	@Test
	public void markedHintIsNotShownAgainAfterRestart () {
		HeadlessGdx.start();
		start();
		assertTrue(Game.shouldShowHint("tutorial", 1));
		Game.markHintShown("tutorial");
		assertFalse(Game.shouldShowHint("tutorial", 1));

		// what the next start of the game reads from storage
		assertEquals("1", new HeadlessPreferences(NAME + "." + Game.HINTS, ".prefs/").getString("tutorial"));
		start();
		assertFalse(Game.shouldShowHint("tutorial", 1));
		assertTrue(Game.shouldShowHint("reinforceTut", 1));
	}
}
