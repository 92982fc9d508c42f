/*
 * Measures the laid-out width and height of a string in a BitmapFont by laying it out at the
 * origin in the font's own cache, clearing that cache before and after. measureText and
 * measureWrapped return one shared instance that each call overwrites, so its values must be
 * copied before measuring again. measureWrappedInto writes into a caller-supplied object instead.
 */
package fi.braretec.framework.library;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;

public final class TextMeasure {
    private static TextMeasure shared;
    public float width;
    public float height;

    public static TextMeasure measureText(final BitmapFont font, final String text) {
        final BitmapFontCache cache = font.getCache();
        cache.clear();
        final GlyphLayout layout = cache.setText(text, 0, 0);
        TextMeasure.shared.width = layout.width;
        TextMeasure.shared.height = layout.height;
        cache.clear();
        return TextMeasure.shared;
    }

    public static TextMeasure measureWrapped(final BitmapFont font, final String text, final float wrapWidth) {
        final BitmapFontCache cache = font.getCache();
        cache.clear();
        // Left-aligned layout that wraps at wrapWidth, so the height grows with each wrapped line.
        final GlyphLayout layout = cache.setText(text, 0, 0, wrapWidth, Align.left, true);
        TextMeasure.shared.width = layout.width;
        TextMeasure.shared.height = layout.height;
        cache.clear();
        return TextMeasure.shared;
    }

    public static TextMeasure measureWrappedInto(final BitmapFont font, final String text, final float wrapWidth, final TextMeasure textMeasure) {
        final BitmapFontCache cache = font.getCache();
        cache.clear();
        final GlyphLayout layout = cache.setText(text, 0, 0, wrapWidth, Align.left, true);
        textMeasure.width = layout.width;
        textMeasure.height = layout.height;
        cache.clear();
        return textMeasure;
    }

    static {
        TextMeasure.shared = new TextMeasure();
    }
}
