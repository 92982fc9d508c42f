/*
 * One font entry from an XML element: load stores the "file" attribute and getFont reads the
 * BitmapFont from that internal path the first time it is asked for. load must run before getFont.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import fi.braretec.utils.XmlElement;

/**
 * A font of the library's fonts file: "file" is the path of its AngelCode .fnt file, next to its
 * page images. The font is read on first use.
 */
public final class FontDefinition {
	private String file;
	private BitmapFont font;

	public final void load (XmlElement e) {
		file = e.getAttribute("file");
	}

	public final BitmapFont getFont () {
		// Built once and then reused, so every caller shares the same BitmapFont.
		if (font == null) font = new BitmapFont(Gdx.files.internal(file));
		return font;
	}
}
