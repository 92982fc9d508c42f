/*
 * Reuses KeyframeRenderer's slice arithmetic for a single backward pass, in which the state time
 * runs from the slice's end to its start and, unless looping, stops on the start frame. Example:
 * span 0.4 and played 0.1 give start + 0.3.
 */
package fi.braretec.framework.animation.gen;

import fi.braretec.framework.animation.Animation;

/**
 * Plays the part of the animation its keyframes give backward, from its end to its start; once,
 * or over and over when toggled on.
 */
public final class ReverseKeyframeRenderer extends KeyframeRenderer {
	public ReverseKeyframeRenderer (Animation animation, Curves curves, ColorProperty color, KeyframeGroup keyframes) {
		super(animation, curves, color, keyframes);
	}

	@Override
	protected final float frameTime (float t) {
		final float span = span();
		final float u = loops() ? played(t) % span : Math.min(played(t), span);
		return start() + last(span - u, span);
	}
}
