/*
 * Reusable sprite state for effects. reset or setBehavior starts a life by zeroing age and setting
 * alive. update adds to age and then runs the behavior and the updater, in that order. draw tints
 * the batch and draws the animation at the particle's age. Nothing in this class sets alive to
 * false, so a behavior, updater or owner has to end the life before a manager drops the particle.
 */
package fi.braretec.framework.graphics.particles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import fi.braretec.framework.animation.Animation;

/**
 * A pooled sprite with position, velocity, scale, colour and age. Its behavior or updater moves it
 * on update; it draws its animation scaled by scaleX/scaleY times scale, tinted by color with the
 * view's alpha, offset and rotation on top.
 */
public class Particle {

	/** Draw adjustments on top of the particle's own transform. */
	public static final class View {
		public float alpha = 1;
		public float offsetX, offsetY;
		public float rotation;
	}

	public float x, y;
	public float velocityX, velocityY;
	public float scaleX = 1, scaleY = 1;
	/** Uniform scale, eased by behaviors from easedScale. */
	public float scale = 1, easedScale = 1;
	public float angle;
	public float age;
	public float timer;
	public int value;
	public boolean alive;
	public final Color color = new Color(Color.WHITE);
	public final View view = new View();
	protected Animation animation;
	protected float originX, originY;
	private Behavior behavior;
	private ParticleUpdater updater;
	private final Color previous = new Color();

	/** Restarts the particle at (x, y) with the given scales and angle, untinted and unmoved. */
	public void reset (float x, float y, float scaleX, float scaleY, float angle) {
		this.x = x;
		this.y = y;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.angle = angle;
		scale = easedScale = 1;
		velocityX = velocityY = 0;
		color.set(Color.WHITE);
		view.alpha = 1;
		view.offsetX = view.offsetY = view.rotation = 0;
		// Clears both callbacks so a reused particle carries nothing from its previous life.
		behavior = null;
		updater = null;
		revive();
	}

	private void revive () {
		age = 0;
		alive = true;
	}

	public void setPosition (float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setAnimation (Animation animation) {
		this.animation = animation;
	}

	/** Offset of the sprite from the particle position, turned with the particle. */
	public void setOrigin (float originX, float originY) {
		this.originX = originX;
		this.originY = originY;
	}

	/** Starts the particle's life under the behavior. */
	public void setBehavior (Behavior behavior) {
		this.behavior = behavior;
		// A new behavior also restarts age, so its animation plays from the first frame.
		revive();
	}

	public void setUpdater (ParticleUpdater updater) {
		this.updater = updater;
	}

	public boolean isAlive () {
		return alive;
	}

	public void update (float stepTime) {
		age += stepTime;
		if (behavior != null) behavior.update(stepTime, this);
		// The behavior runs before the updater, so the updater sees the values the behavior has
		// just set.
		if (updater != null) updater.updateParticle(stepTime, this);
	}

	public void draw (SpriteBatch batch) {
		if (animation == null) return;
		final float rotation = angle + view.rotation;
		final float cos = MathUtils.cosDeg(rotation), sin = MathUtils.sinDeg(rotation);
		// The origin is rotated with the sprite: with origin (10, 0) and a rotation of 90 degrees,
		// the sprite is drawn at (x, y + 10).
		final float drawX = x + view.offsetX + originX * cos - originY * sin;
		final float drawY = y + view.offsetY + originX * sin + originY * cos;
		previous.set(batch.getColor());
		batch.setColor(color.r, color.g, color.b, color.a * view.alpha);
		// Age is the animation time, and the final scale is the per-axis scale times the uniform
		// scale.
		animation.drawScaled(age, drawX, drawY, scaleX * scale, scaleY * scale, rotation, batch);
		// Restores the batch colour so the next particle or sprite is not tinted.
		batch.setColor(previous);
	}
}
