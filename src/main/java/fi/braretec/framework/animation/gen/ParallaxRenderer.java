/*
 * Runs SimpleRenderer's sweep for the first two durations, then pins the state time at 0. Example:
 * with duration 1, the frame time is 0 from t 2 on.
 */
package fi.braretec.framework.animation.gen;

import fi.braretec.framework.animation.Animation;

/**
 * Plays the animation forward and back once, then rests on its first frame.
 */
public final class ParallaxRenderer extends SimpleRenderer {
	public ParallaxRenderer (Animation animation, Curves curves, ColorProperty color) {
		super(animation, curves, color);
	}

	@Override
	protected final float frameTime (float t) {
		return t >= 2 * animation.getDuration() ? 0 : super.frameTime(t);
	}
}
