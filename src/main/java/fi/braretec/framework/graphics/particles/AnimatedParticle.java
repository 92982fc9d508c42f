/*
 * Particle with a Rectangle hit box sized from the first frame of its animation. setTransform
 * places it and resets scale factors, colour and view adjustments, but leaves velocity, age and
 * behavior alone. The hit box is never moved here, so whoever owns the particle has to position
 * it.
 */
package fi.braretec.framework.graphics.particles;

import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Rectangle;

/**
 * A particle with a hit box the size of its animation's first frame. The owner
 * moves the box along with the particle.
 */
public class AnimatedParticle extends Particle {

	public final Rectangle hitBox = new Rectangle(0, 0, 0, 0);
	/** Updates left, counted down by behaviors that burn out. */
	public int lifeFrames;

	/** Places the particle with its uniform scale, the scale easing starts from, and angle. */
	public void setTransform (float x, float y, float scale, float easedScale, float angle) {
		this.x = x;
		this.y = y;
		this.scale = scale;
		this.easedScale = easedScale;
		this.angle = angle;
		// Per-axis scale is reset to 1 so only the uniform scale applies, and earlier tint and
		// view changes are cleared.
		scaleX = scaleY = 1;
		color.set(1, 1, 1, 1);
		view.alpha = 1;
		view.offsetX = view.offsetY = view.rotation = 0;
	}

	@Override
	public void setAnimation (Animation animation) {
		super.setAnimation(animation);
		// Only the size is copied from frame 0; the box keeps its old position.
		hitBox.width = animation.getFrameWidth(0);
		hitBox.height = animation.getFrameHeight(0);
	}

	public Rectangle getHitBox () {
		return hitBox;
	}
}
