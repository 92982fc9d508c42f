/*
 * Base renderer for generated elements. update accumulates play time, and draw maps it through the
 * overridable frameTime, combines colour and alpha into a tint, and passes position, scale and
 * rotation from the curves to the Renderer.
 */
package fi.braretec.framework.animation.gen;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.Renderer;

/**
 * Draws an element's animation where its curves put it, tinted by its colour and faded by its
 * alpha. This one plays the animation forward and back again, over and over. With parallax on, the
 * element follows the view's scrolling only by the parallax factor.
 */
public class SimpleRenderer implements Renderable {
	protected final Animation animation;
	private final Curves curves;
	private final ColorProperty color;
	private final Color tint = new Color();
	private boolean parallax;
	private float parallaxFactor = 1;
	protected float time;

	public SimpleRenderer (Animation animation, Curves curves, ColorProperty color) {
		this.animation = animation;
		this.curves = curves;
		this.color = color;
	}

	public final void setParallax (boolean parallax, float factor) {
		this.parallax = parallax;
		this.parallaxFactor = factor;
	}

	@Override
	public final void update (float elapsed) {
		time += elapsed;
	}

	/** The animation's state time at the given play time. */
	protected float frameTime (float t) {
		final float duration = animation.getDuration();
		final float u = t % (2 * duration);
		// Example: duration 1 gives 0.3 at t 0.3, and 0.5 at t 1.5 on the way back.
		return u < duration ? u : last(2 * duration - u, duration);
	}

	/** Keeps a state time inside the span of that many seconds, so it never wraps to the first frame. */
	protected final float last (float t, float span) {
		// Example: span 1 and frameDuration 0.1 cap the time at 0.95, halfway through the final
		// frame.
		return Math.max(0, Math.min(t, span - animation.frameDuration / 2));
	}

	@Override
	public final void draw (Renderer renderer) {
		// The colour is copied afresh on each draw, so the alpha multiply never compounds across
		// frames or alters the shared ColorProperty.
		tint.set(color.getValue());
		tint.a *= curves.fifth.getValue();
		float x = curves.first.getValue(), y = curves.second.getValue();
		if (parallax) {
			// Example: viewportX 200 and factor 0.5 shift x by 100; factor 1 adds nothing.
			x += Settings2.viewportX * (1 - parallaxFactor);
			y += Settings2.viewportY * (1 - parallaxFactor);
		}
		final float scale = curves.third.getValue();
		renderer.draw(animation, frameTime(time), tint, x, y, scale, scale, curves.fourth.getValue());
	}
}
