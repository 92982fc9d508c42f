/*
 * Opens each section's Preferences on first use under the name store-name.section and caches it,
 * so later calls share the same object. Every typed get and put goes through getString and
 * putString, so booleans and numbers are stored as text and parsed back on read.
 */
package fi.braretec.framework.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Key-value storage in sections ("achievements", "games", ...): each section is a libGDX
 * preferences file named after the store and the section. Values are kept as text, so a number
 * written as text reads back as a number. Changes are written out by flush.
 */
public final class SettingsStore {

	private final String								name;
	private final ObjectMap<String, Preferences>	sections	= new ObjectMap<String, Preferences>();

	public SettingsStore (String name) {
		this.name = name;
	}

	private Preferences section (String section) {
		Preferences prefs = sections.get(section);
		if (prefs == null) {
			// Example: a store named game asks for section games as the preferences game.games.
			prefs = Gdx.app.getPreferences(name + "." + section);
			sections.put(section, prefs);
		}
		return prefs;
	}

	public boolean contains (String section, String key) {
		return section(section).contains(key);
	}

	public String getString (String section, String key) {
		return section(section).getString(key, null);
	}

	/** The stored number, or 0 when nothing is stored. */
	public int getInt (String section, String key) {
		final String value = getString(section, key);
		// Stored text that is not a whole number makes parseInt throw NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value);
	}

	public boolean getBoolean (String section, String key, boolean defaultValue) {
		final String value = getString(section, key);
		// parseBoolean gives true only for the text true in any case; any other stored text reads
		// as false.
		return value == null ? defaultValue : Boolean.parseBoolean(value);
	}

	public void putString (String section, String key, String value) {
		section(section).putString(key, value);
	}

	public void putBoolean (String section, String key, boolean value) {
		putString(section, key, Boolean.toString(value));
	}

	/** Adds one to the stored number. */
	public void increment (String section, String key) {
		// A missing key counts as 0, so the first increment stores 1.
		putString(section, key, Integer.toString(getInt(section, key) + 1));
	}

	/** Writes out one section, now or with the next flush. */
	public void save (String section, boolean now) {
		// With now false nothing is written here; the change waits for flush.
		if (now) section(section).flush();
	}

	/** Writes out every section changed so far. */
	public void flush () {
		for (Preferences prefs : sections.values())
			prefs.flush();
	}
}
