/*
 * Base class for drawing whole numbers with one sprite per digit. A subclass fills glyphs and
 * offsets in load, which build calls; build must run before draw. draw lays the digits along a
 * line rotated by the view, spaced spacing * scale apart, starting at the point or centred on it.
 * Each digit is drawn through Renderer's tinted draw with the view's alpha.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;

import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.particles.Particle;

/**
 * A font of sprites for numbers: glyph i draws the digit i, shifted by offsets[i]. Digits are
 * spacing apart, all scaled; a centred font centres the number on the given point, otherwise it
 * starts there.
 */
public abstract class SpriteGlyphFont {
	protected final Animation[] glyphs;
	protected final float[] offsets;
	private final boolean centered;
	private float scale = 1;
	private float spacing;
	/**
	 * Reused for every digit and every call; only its alpha is changed.
	 */
	private final Color tint = new Color(1, 1, 1, 1);

	protected SpriteGlyphFont (int glyphCount, boolean centered) {
		// Digit d indexes glyphs and offsets directly, so glyphCount must be at least 10.
		this.glyphs = new Animation[glyphCount];
		this.offsets = new float[glyphCount];
		this.centered = centered;
	}

	/** Fills glyphs and offsets. */
	protected abstract void load ();

	public final void build () {
		load();
	}

	public final void setScale (float scale) {
		this.scale = scale;
	}

	public final void setSpacing (float spacing) {
		this.spacing = spacing;
	}

	/** Draws the number at (x, y), moved by the view's offset, turned by its rotation, faded by its alpha. */
	public final void draw (Renderer batch, float x, float y, Particle.View view, int value) {
		// Only the magnitude is drawn; a minus sign never appears.
		final String digits = Integer.toString(Math.abs(value));
		final float step = spacing * scale;
		// Centring shifts the first digit back by half the row. Three digits at spacing 10 and
		// scale 2 give a step of 20, a start of -20, and positions -20, 0 and 20 before each
		// digit's own offset.
		final float start = centered ? -step * (digits.length() - 1) / 2 : 0;
		final float cos = MathUtils.cosDeg(view.rotation), sin = MathUtils.sinDeg(view.rotation);
		tint.a = view.alpha;
		for (int i = 0; i < digits.length(); i++) {
			final int digit = digits.charAt(i) - '0';
			final float along = start + i * step + offsets[digit] * scale;
			// Time 0 draws each glyph's first frame; the position is the along-line distance
			// rotated by the view rotation.
			batch.draw(glyphs[digit], 0, tint, x + view.offsetX + along * cos, y + view.offsetY + along * sin, scale, scale,
				view.rotation);
		}
	}
}
