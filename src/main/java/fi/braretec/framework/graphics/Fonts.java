/*
 * Static registry of font definitions, kept by family name and then by locale name. register fills
 * the nested maps and makes the first registered font the main font. get looks up the family, then
 * the locale, and falls back to the EN entry.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.GdxRuntimeException;

import fi.braretec.framework.library.Locale;

import java.util.HashMap;

/**
 * The fonts of the library by family and locale. The first font registered is the main font.
 */
public final class Fonts {
	public static BitmapFont main;
	private static final HashMap<String, HashMap<String, FontDefinition>> families = new HashMap<String, HashMap<String, FontDefinition>>();

	/** Registers the font of the family for the locale of that id (a Locale constant's name). */
	public static void register (String family, String id, FontDefinition font) {
		HashMap<String, FontDefinition> fonts = families.get(family);
		// A family's inner map is created on its first font; registering the same id again
		// replaces the earlier font.
		if (fonts == null) families.put(family, fonts = new HashMap<String, FontDefinition>());
		fonts.put(id, font);
		// Reads the font file at once, so the first register call also loads that font.
		if (main == null) main = font.getFont();
	}

	/** The family's font for the locale, or else its English font. An unknown family throws. */
	public static BitmapFont get (String family, Locale locale) {
		final HashMap<String, FontDefinition> fonts = families.get(family);
		if (fonts == null) throw new GdxRuntimeException("font not found:[" + family + "]");
		FontDefinition font = fonts.get(locale.name());
		// When neither the locale nor EN is registered, font stays null here, so each family needs
		// an EN entry to cover other locales.
		if (font == null) font = fonts.get(Locale.EN.name());
		return font.getFont();
	}

	private Fonts () {
	}
}
