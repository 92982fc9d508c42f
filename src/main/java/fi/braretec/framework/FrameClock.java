/*
 * A static clock: Game adds each frame's delta time, and reset sets it back to zero.
 */
package fi.braretec.framework;

/**
 * The game's frame clock: seconds of frames run since the last reset. Game advances it each frame.
 */
public final class FrameClock {

	public static float time;

	static void advance (float dt) {
		time += dt;
	}

	public static void reset () {
		time = 0;
	}
}
