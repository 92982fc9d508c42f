/*
 * Holds colour constants in a class that cannot be instantiated; so far only the opaque white
 * tint.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.graphics.Color;

/**
 * Colour constants shared by the drawing code.
 */
public final class Colors {
	/** The neutral tint: drawing with it leaves sprites and text unchanged. */
	public static final Color WHITE = new Color(1f, 1f, 1f, 1f);

	private Colors () {
	}
}
