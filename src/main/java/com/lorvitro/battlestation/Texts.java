/*
 * Serves every lookup from one lazily made instance. Table texts come from its LocalizedTextStore,
 * translations from the inherited StringLibrary lookup, and fonts from Fonts by the Font
 * constant's name. Every lookup without a locale argument uses Game.getLocale(), so a locale
 * change takes effect on the next call. The public instance field stays null until a static method
 * here first runs.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.library.Locale;
import fi.braretec.framework.library.LocalizedTextStore;
import fi.braretec.framework.library.StringLibrary;
import fi.braretec.framework.library.Text;

/**
 * The game's texts and fonts: texts by numeric id (and by alias) from the library's texts table,
 * strings.xml translations, and the two logical fonts per locale. The fonts are the library's font
 * families named after the Font constants ("Font1", "Font2").
 */
public class Texts extends StringLibrary {

	/** The two logical fonts: Font1 for titles and buttons, Font2 for body and speech. */
	public enum Font {
		Font1, Font2
	}

	/** The one instance, made on first use once the library is loaded. */
	public static Texts instance;

	private final LocalizedTextStore store = new LocalizedTextStore();

	private static Texts instance() {
		// The instance is made on the first call, so the library must be loaded by then.
		if (instance == null) instance = new Texts();
		return instance;
	}

	/** The text of the id in the current locale (English when the locale has none). */
	public static String get(int id) {
		// Numeric ids are stored as strings, so 42 is looked up as "42".
		final Text text = instance().store.getTextById(Integer.toString(id));
		return text.getText();
	}

	/** The text under the alias (the tag name in the texts table) in the current locale. */
	public static String getTextByKey(String key) {
		return instance().store.getTextByAlias(key).getText();
	}

	/** The strings.xml entry of the key in the current locale; the key itself when it has none. */
	public static String translate(String key) {
		return translate(key, Game.getLocale());
	}

	public static String translate(String key, Locale locale) {
		return instance().getString(key, locale);
	}

	public static BitmapFont getFont(Font font) {
		return getFont(font, Game.getLocale());
	}

	public static BitmapFont getFont(Font font, Locale locale) {
		return Fonts.get(font.name(), locale);
	}

	/**
	 * The font's metrics for laying out text: x is its line height and y its cap height, the
	 * height of a line of text as TextMeasure measures it.
	 */
	public static Vector2 getFontMetrics(Font font) {
		return getFontMetrics(font, Game.getLocale());
	}

	public static Vector2 getFontMetrics(Font font, Locale locale) {
		final BitmapFont f = getFont(font, locale);
		// A new Vector2 is made on every call, so callers may keep or change it.
		return new Vector2(f.getLineHeight(), f.getCapHeight());
	}
}
