/*
 * Runs a pool of particles for one screen. update steps every live particle and takes the dead
 * ones out of the pool in the same pass. draw draws them all, switching to additive blending first
 * when the manager was made with it. activate calls the subclass's load, and deactivate empties
 * the pool.
 */
package fi.braretec.framework.graphics.particles;

import com.badlogic.gdx.graphics.GL20;

import fi.braretec.framework.ObjectPool;
import fi.braretec.framework.graphics.Renderer;

/**
 * Owns a pool of live particles: update runs each one and drops the dead, draw draws them all,
 * additively blended when asked for.
 */
public abstract class SpriteManager {

	protected final ObjectPool<Particle> particles;
	private final boolean additive;

	/** Plain particles, normally blended. */
	protected SpriteManager () {
		// The default is a pool of 20 plain Particle objects with normal blending.
		this(false, 20, new ObjectPool<Particle>(20) {
			@Override
			protected Particle newObject () {
				return new Particle();
			}
		});
	}

	/** The pool supplies the particles; capacity is the size the pool was made with. */
	@SuppressWarnings("unchecked")
	protected SpriteManager (boolean additive, int capacity, ObjectPool pool) {
		this.additive = additive;
		particles = pool;
	}

	/** Loads the animations the particles use; runs before any spawn. */
	public abstract void load ();

	public void update (float stepTime) {
		for (Particle particle : particles) {
			particle.update(stepTime);
			// Dead particles are removed while iterating, so they are neither drawn nor updated
			// again.
			if (!particle.isAlive()) particles.remove();
		}
	}

	/** The screen that owns the manager shows: the animations are loaded. */
	public void activate () {
		load();
	}

	/** The screen is hidden: every live particle is dropped. */
	public void deactivate () {
		particles.clear();
	}

	public void draw (Renderer batch) {
		// Source-alpha-plus-one blending adds each particle's colour to what is already drawn,
		// brightening overlaps.
		if (additive) batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		for (Particle particle : particles)
			particle.draw(batch);
		// Puts back standard alpha blending so later draws on the same batch are unaffected.
		if (additive) batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
}
