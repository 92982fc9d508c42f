/*
 * Unpacks libGDX packed float colours; fromFloatBits fills a new Color on each call, so callers
 * may change the result.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.graphics.Color;

/**
 * Colour conversions.
 */
public final class ColorUtils {
	/** A new colour from libGDX's packed float form (ABGR bits, as NumberUtils.intToFloatColor gives). */
	public static Color fromFloatBits (float packed) {
		final Color color = new Color();
		Color.abgr8888ToColor(color, packed);
		return color;
	}

	private ColorUtils () {
	}
}
