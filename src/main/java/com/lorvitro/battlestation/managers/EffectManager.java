/*
 * Spawns every effect through spawn, which takes a particle from the pool and gives it one
 * animation and one behaviour; the caller then sets velocity, timer, scale and colour. Each step,
 * the behaviours move and fade the particle and clear alive when it should go. load must run
 * before any spawn method, since it fetches the three animations they use. EXPLOSION and FADE are
 * shared stateless objects, so all per-particle state lives on the Particle.
 */
package com.lorvitro.battlestation.managers;

import com.lorvitro.battlestation.PlayScreen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.particles.Behavior;
import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.ScreenComponent;
import fi.braretec.framework.graphics.particles.SpriteManager;

/**
 * The battle's visual effects: explosions, hit sparks, shield flashes, missile trails, repair
 * sparkles and the drifting lane and background streaks. Every effect is a pooled particle that
 * fades out and is dropped. Explosions use the "explosion" animation, shield flashes "shieldHit"
 * and everything else the small "effect2" sprite.
 */
public final class EffectManager extends SpriteManager implements ScreenComponent<PlayScreen> {

	/** Grows to its size while it fades out over half a second. */
	private static final Behavior	EXPLOSION	= new Behavior() {
		@Override
		public void update(float stepTime, Particle p) {
			// Each update, easedScale closes 6 times the step time of its gap to value / 10.
			// Example: size 40 starts at scale 1 and aims at 4; one 1/60 s step gives 1 + (1/60) x
			// 3 x 6 = 1.3.
			p.scale = p.easedScale += stepTime * (p.value / 10f - p.easedScale) * 6;
			// The particle is gone once its age reaches 0.5 s, whatever its size.
			p.view.alpha = 1 - p.age * 2;
			if (p.view.alpha <= 0) p.alive = false;
		}
	};

	/** Flies on, slowing down, and fades out over the time its timer starts at. */
	private static final Behavior	FADE			= new Behavior() {
		@Override
		public void update(float stepTime, Particle p) {
			p.x += p.velocityX * stepTime;
			p.y += p.velocityY * stepTime;
			// Velocity loses twice the step time of itself per step, so at 60 frames a second it
			// drops about 3% per frame.
			p.velocityX -= p.velocityX * stepTime * 2;
			p.velocityY -= p.velocityY * stepTime * 2;
			// timer must be above zero; every FADE spawn here sets it, for example 0.3 s for hit
			// sparks.
			p.view.alpha = 1 - p.age / p.timer;
			if (p.view.alpha <= 0) p.alive = false;
		}
	};

	/** Drifts at constant speed until it leaves the arena. */
	private static final Behavior	DRIFT			= new MovementBehavior();

	private Animation					explosionAnim, shieldAnim, sparkAnim;

	@Override
	public final void load() {
		explosionAnim = Game.assets.getAnimation("explosion");
		shieldAnim = Game.assets.getAnimation("shieldHit");
		sparkAnim = Game.assets.getAnimation("effect2");
	}

	private Particle spawn(Animation animation, float x, float y, float angle, Behavior behavior) {
		final Particle p = particles.obtain();
		p.reset(x, y, 1, 1, angle);
		p.setAnimation(animation);
		p.setBehavior(behavior);
		return p;
	}

	/** An explosion of the given size (10 is about the sprite's own size). */
	public final void spawnExplosion(float x, float y, int size) {
		final Particle p = spawn(explosionAnim, x, y, Game.random.nextFloat() * 360, EXPLOSION);
		p.value = size;
		// Starts at a quarter of its target scale, value / 10.
		p.scale = p.easedScale = size / 40f;
	}

	/** A big explosion: one of the given size and four smaller ones around it. */
	public final void spawnLargeExplosion(float x, float y, int size) {
		spawnExplosion(x, y, size);
		// Each small explosion is offset by up to size in x and y and has half the size, rounded
		// down: size 40 gives offsets within ±40 and size 20.
		for (int i = 0; i < 4; i++)
			spawnExplosion(x + Game.random.nextFloat() * size * 2 - size, y + Game.random.nextFloat() * size * 2 - size,
				size / 2);
	}

	/** Sparks of a hit, in the colour of the side that fired. */
	public final void spawnHit(float x, float y, int count, Side side) {
		for (int i = 0; i < count; i++) {
			final float angle = Game.random.nextFloat() * 360;
			final Particle p = spawn(sparkAnim, x, y, angle, FADE);
			// Speed 60 in the same random direction the sprite faces.
			p.velocityX = MathUtils.cosDeg(angle) * 60;
			p.velocityY = MathUtils.sinDeg(angle) * 60;
			p.timer = 0.3f;
			p.scale = 0.5f;
			p.color.set(side.afterburner);
		}
	}

	/** Plasma sparks flying out from the hit. */
	public final void spawnSparks(float x, float y, int count) {
		for (int i = 0; i < count; i++) {
			final float angle = Game.random.nextFloat() * 360;
			final Particle p = spawn(sparkAnim, x, y, angle, FADE);
			p.velocityX = MathUtils.cosDeg(angle) * 100;
			p.velocityY = MathUtils.sinDeg(angle) * 100;
			p.timer = 0.5f;
		}
	}

	/** One spark moving at (velocityX, velocityY). */
	public final void spawnSpark(float x, float y, float velocityX, float velocityY) {
		final Particle p = spawn(sparkAnim, x, y, 0, FADE);
		p.velocityX = velocityX;
		p.velocityY = velocityY;
		p.timer = 0.4f;
		p.scale = 0.5f;
	}

	/** The sparkle of a part being repaired. */
	public final void spawnAt(float x, float y) {
		// Jitters x by up to 5 either way and rises at 20.
		final Particle p = spawn(sparkAnim, x + Game.random.nextFloat() * 10 - 5, y, 0, FADE);
		p.velocityY = 20;
		p.timer = 0.5f;
		p.scale = 0.4f;
		p.color.set(Color.GREEN);
	}

	/** A puff left behind a missile, moving with it. */
	public final void spawnTrail(float x, float y, float angle, float velocityX, float velocityY, Side side) {
		final Particle p = spawn(sparkAnim, x, y, angle, FADE);
		// Keeps a fifth of the missile's velocity, so the puff lags behind and then stops as FADE
		// slows it.
		p.velocityX = velocityX * 0.2f;
		p.velocityY = velocityY * 0.2f;
		p.timer = 0.6f;
		p.scale = 0.6f;
		p.color.set(side.afterburner);
	}

	/**
	 * The flash of a shot on a shield's edge at the given angle; a stronger shield flashes
	 * brighter. The shield's centre is where the flash is drawn from.
	 */
	public final void shieldHit(float x, float y, float angle, float strength, Vector2 centre) {
		final Particle p = spawn(shieldAnim, centre.x, centre.y, angle, FADE);
		p.setOrigin(x - centre.x, y - centre.y);
		p.timer = 0.4f;
		// Strength above 1 is clamped: 0.5 gives half alpha, 2 gives full.
		p.color.a = Math.min(1, strength);
	}

	/** A streak of a lane's jump, drifting with the given velocity, in the side's colour. */
	public final void spawnLaneEffect(float x, float y, float angle, float velocityX, float velocityY, Side side) {
		final Particle p = spawn(sparkAnim, x, y, angle, FADE);
		p.velocityX = velocityX;
		p.velocityY = velocityY;
		p.timer = 1;
		p.color.set(side.afterburner);
	}

	/**
	 * A background streak at (x, y) drifting across the arena: widthSpeed times ten is its speed
	 * across, speed its speed up or down, scale its size and angle its turn.
	 */
	public final void spawnBackgroundEffect(float y, float x, float widthSpeed, float angle, float scale, float speed) {
		// Note the parameter order, y before x; a widthSpeed of 3 gives 30 units a second across.
		final Particle p = spawn(sparkAnim, x, y, angle, DRIFT);
		p.velocityX = widthSpeed * 10;
		p.velocityY = speed;
		p.scale = scale;
		p.color.a = 0.5f;
	}
}
