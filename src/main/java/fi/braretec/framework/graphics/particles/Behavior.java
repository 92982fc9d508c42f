package fi.braretec.framework.graphics.particles;

/**
 * How a particle moves and dies: run by the particle on every update.
 */
public interface Behavior {

	/**
	 * Steps one particle forward by stepTime; Particle.update calls it each update while set.
	 */
	void update(float stepTime, Particle particle);
}
