/*
 * Holds the game's global settings in static fields and moves them to and from the game's
 * Preferences. load fills audio, scale, version and language values from stored keys, or from
 * defaults when there are no preferences or no earlier save. save writes the same keys back and
 * flushes them. setScreenSize keeps the screen size and its halves in step.
 */
package fi.braretec.framework;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

import fi.braretec.framework.library.Locale;

public final class Settings2 {
	public static boolean debugEnabled = true;

	public static TextureFilter	minFilter;
	public static TextureFilter	magFilter;

	public static volatile boolean	soundEnabled, musicEnabled;

	public static int					screenWidth, screenHeight;
	public static float					halfWidth, halfHeight;
	public static volatile float		soundVolume, musicVolume;
	public static boolean				disableAudio;
	protected static boolean		codeEnabled;
	public static int					viewportX, viewportY;
	public static volatile boolean	googlePlusEnabled;

	// true if no language was stored in the preferences
	public static volatile boolean languageUnset;

	public static int	layoutX, layoutY;

	private static boolean	firstRun;
	private static boolean	versionChanged;

	public static boolean isFirstRun () {
		return firstRun;
	}

	public static void load(String version) {
		Preferences prefs = Game.getInstance().preferences;
		// These volumes are set before the branch, so they are also the fallback values for a
		// missing preferences object and for a first run.
		soundVolume = .5f;// default values if preferences file does not exist
		musicVolume = 0.7f;

		if (prefs == null) {
			musicEnabled = true;
			soundEnabled = true;
			googlePlusEnabled = false;
			versionChanged = false;
			firstRun = false;
		} else {
			// The notFirstTime key is written as true by save, so stored values are only read once
			// a save has happened. Until then the run counts as the first.
			if (prefs.getBoolean("notFirstTime")) {
				musicEnabled = prefs.getBoolean("music");
				soundEnabled = prefs.getBoolean("sound");
				soundVolume = prefs.getFloat("soundVolume", soundVolume);
				musicVolume = prefs.getFloat("musicVolume", musicVolume);
				googlePlusEnabled = prefs.getBoolean("googlePlus", false);
				codeEnabled = prefs.getBoolean("code");
				// The scale field is declared lower down with a default of 1, and that default is
				// used when no value is stored.
				scale = prefs.getFloat("scale", scale);

				// versionChanged is true when the stored "v" string differs from the version
				// passed in, for example a stored "1.0" against "1.1".
				if (prefs.getString("v").equals(version)) {
					versionChanged = false;
				} else {
					versionChanged = true;
				}
				firstRun = false;
				// language

				try {
					String lng = prefs.getString("lang");
					if (lng != null) {
						languageUnset = false;
						Game.setLocale(Locale.valueOf(lng));
					} else {
						languageUnset = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				firstRun = true;
				codeEnabled = false;
				soundEnabled = true;
				musicEnabled = true;
			}
		}

		// This is checked last, so disableAudio turns both flags off whatever was loaded or
		// defaulted.
		if (disableAudio) {
			soundEnabled = false;
			musicEnabled = false;

		}
	}

	public static String				musicExtension		= ".ogg";
	public static String				soundExtension		= ".ogg";
	public static boolean				scaleFit			= true;
	public static float					scale				= 1;

	public static void save(String version) {
		Preferences prefs = Game.getInstance().preferences;
		if (prefs != null) {
			prefs.putBoolean("music", musicEnabled);
			prefs.putBoolean("sound", soundEnabled);
			prefs.putBoolean("notFirstTime", true);
			prefs.putBoolean("googlePlus", googlePlusEnabled);
			prefs.putFloat("musicVolume", musicVolume);
			prefs.putFloat("soundVolume", soundVolume);
			prefs.putString("v", version);
			// The locale is stored by its toString form, which load turns back into a locale
			// through Locale.valueOf.
			prefs.putString("lang", Game.getLocale().toString());
			prefs.putFloat("scale", scale);
			prefs.flush();
		}
	}

	public static void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		// The division is done on ints before the float is assigned, so a width of 801 gives a
		// halfWidth of 400.
		halfWidth = screenWidth / 2;
		halfHeight = screenHeight / 2;
	}

	public static boolean isVersionChanged() {
		return versionChanged;
	}
}
