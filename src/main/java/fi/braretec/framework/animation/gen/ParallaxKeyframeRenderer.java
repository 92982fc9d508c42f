/*
 * Forces loops to false, so frameTime clamps the played time whatever setToggle set; the sweep
 * ends resting on the slice's last frame.
 */
package fi.braretec.framework.animation.gen;

import fi.braretec.framework.animation.Animation;

/**
 * A keyframe renderer that plays its part back and forward once, toggled or not.
 */
public final class ParallaxKeyframeRenderer extends KeyframeRenderer {
	public ParallaxKeyframeRenderer (Animation animation, Curves curves, ColorProperty color, KeyframeGroup keyframes) {
		super(animation, curves, color, keyframes);
	}

	@Override
	protected final boolean loops () {
		return false;
	}
}
