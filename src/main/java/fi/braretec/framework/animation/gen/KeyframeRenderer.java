/*
 * Maps play time onto a slice of the animation given by a KeyframeGroup. played applies delay and
 * speed, start and span turn frame numbers into seconds, and frameTime folds the played time into
 * a backward-then-forward sweep of the slice.
 */
package fi.braretec.framework.animation.gen;

import fi.braretec.framework.animation.Animation;

/**
 * Plays the part of the animation its keyframes give, from its end back to its start and forward
 * again; once, or over and over when toggled on.
 */
public class KeyframeRenderer extends SimpleRenderer {
	private final KeyframeGroup keyframes;
	private boolean loop;

	public KeyframeRenderer (Animation animation, Curves curves, ColorProperty color, KeyframeGroup keyframes) {
		super(animation, curves, color);
		this.keyframes = keyframes;
	}

	public final void setToggle (boolean loop) {
		this.loop = loop;
	}

	/** Start of the part, in seconds of the animation. */
	protected final float start () {
		return (int)keyframes.first.getValue().floatValue() * animation.frameDuration;
	}

	/** Length of the part in seconds. */
	protected final float span () {
		final int end = (int)keyframes.second.getValue().floatValue();
		final int last = end <= 0 ? animation.frames.length - 1 : end;
		// Example: start 2, end 5 and frameDuration 0.1 give (5 - 2 + 1) * 0.1 = 0.4 seconds.
		return (last - (int)keyframes.first.getValue().floatValue() + 1) * animation.frameDuration;
	}

	/** Seconds of the part played at the given time. */
	protected final float played (float t) {
		return Math.max(0, t - keyframes.fourth.getValue()) * keyframes.third.getValue();
	}

	/** Whether the part plays over and over. */
	protected boolean loops () {
		return loop;
	}

	@Override
	protected float frameTime (float t) {
		final float span = span();
		// Without looping, u stops at twice the span, which last maps to the slice's last frame.
		// Example: with span 0.4, played 0.1 gives 0.3 and played 0.6 gives 0.2.
		final float u = loops() ? played(t) % (2 * span) : Math.min(played(t), 2 * span);
		return start() + last(u < span ? span - u : u - span, span);
	}
}
