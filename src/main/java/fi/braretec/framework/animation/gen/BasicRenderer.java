/*
 * Overrides frameTime to pass the play time through unchanged, dropping SimpleRenderer's
 * forward-and-back mapping.
 */
package fi.braretec.framework.animation.gen;

import fi.braretec.framework.animation.Animation;

/**
 * Plays the animation forward, over and over.
 */
public final class BasicRenderer extends SimpleRenderer {
	public BasicRenderer (Animation animation, Curves curves, ColorProperty color) {
		super(animation, curves, color);
	}

	@Override
	protected final float frameTime (float t) {
		return t;
	}
}
