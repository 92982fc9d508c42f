/*
 * Keeps a fixed ring of ten exhaust particles for one ship. emit recycles a slot, update advances
 * the live particles and render draws them. Each emitted particle takes this emitter as its
 * updater, so updateParticle fades, slows, grows and whitens it until its alpha reaches zero.
 * Nothing is emitted while the stopped flag is set.
 */
package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleUpdater;

public final class AfterburnerEmitter implements ParticleUpdater {

	private Animation effectAnimation;
	private final Particle[] particles;
	/**
	 * Counts emissions; taken modulo ten it names the slot to reuse, so the eleventh emit
	 * overwrites slot 0 even if that particle is still alive.
	 */
	private int nextIndex;
	private boolean stopped;

	public AfterburnerEmitter() {
		effectAnimation = Game.assets.getAnimation("effect2");
		particles = new Particle[10];
		for (int i = 0; i < particles.length; i++) {
			particles[i] = new Particle();
		}

	}

	public final void stop(boolean stop) {
		stopped = stop;
	}

	public final void setEnabled(boolean enabled) {
		stopped = !enabled;
	}

	public final void update(float delta) {
		for (int i = 0; i < particles.length; i++) {
			if (particles[i].alive) {
				particles[i].update(delta);
			}
		}
	}

	public final void render(Renderer batch) {
		for (int i = 0; i < particles.length; i++) {
			Particle particle = particles[i];
			if (particle.alive)
				particle.draw(batch);
		}
	}

	public final void emit(float x, float y, float rotation, float velocityX,
			float velocityY, Side faction) {
		if (!stopped) {
			Particle particle = particles[nextIndex % particles.length];
			nextIndex++;

			particle.reset(x, y, 0f, 0f, rotation);
			particle.setAnimation(this.effectAnimation);
			particle.setUpdater(this);
			particle.velocityX = velocityX;
			particle.velocityY = velocityY;
			// Copied channel by channel because updateParticle changes the particle's colour in
			// place, which would otherwise fade the side's own colour.
			Color tint = faction.afterburner;
			particle.color.r = tint.r;
			particle.color.g = tint.g;
			particle.color.b = tint.b;
			particle.color.a = tint.a;
		}

	}

	@Override
	public final void updateParticle(float f, Particle particle) {
		// Alpha drops 1.5 per second, so from 1 a puff lasts about 0.67 s; at zero it is clamped
		// and marked dead, so update and render skip it.
		particle.color.a -= f * 1.5f;
		if (particle.color.a < 0) {
			particle.color.a = 0;
			particle.alive = false;
		} else {

			// Velocity loses the fraction f each step, easing toward zero, while scale grows 3 per
			// second.
			particle.velocityX += (0f - particle.velocityX) * f;
			particle.velocityY += (0f - particle.velocityY) * f;

			particle.x += particle.velocityX * f;
			particle.y += particle.velocityY * f;
			particle.scaleX += f * 3f;
			particle.scaleY += f * 3f;

			// fade the colour towards white
			particle.color.r += (1f - particle.color.r) * f * 1.5f;
			particle.color.g += (1f - particle.color.g) * f * 1.5f;
			particle.color.b += (1f - particle.color.b) * f * 1.5f;
		}
	}
}
