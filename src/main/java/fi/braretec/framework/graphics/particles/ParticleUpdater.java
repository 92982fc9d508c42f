package fi.braretec.framework.graphics.particles;

/**
 * Per-particle callback of an emitter that drives its own particles.
 */
public interface ParticleUpdater {

	/**
	 * Steps one particle as an emitter sees fit; Particle.update calls it after the behavior.
	 */
	void updateParticle(float stepTime, Particle particle);
}
