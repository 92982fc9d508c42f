/*
 * Wraps a libGDX Sound with an age that update counts up and a disposed flag. isLoaded is true
 * once the age reaches LOAD_TIME and the sound is not disposed. The fields are volatile so that
 * changes made on one thread are seen on another.
 */
package fi.braretec.framework;

import com.badlogic.gdx.audio.Sound;

/**
 * A libGDX sound loaded by SoundManager from fileName. Some backends load sound data in the
 * background, so a sound counts as loaded once it has existed for LOAD_TIME seconds of updates.
 */
public final class ManagedSound {

	/** Seconds of updates after which a new sound is taken to be playable. */
	static final float		LOAD_TIME	= 0.1f;

	public final Sound		sound;
	public final String		fileName;
	public volatile boolean	disposed;
	private volatile float	age;

	public ManagedSound (Sound sound, String fileName) {
		this.sound = sound;
		this.fileName = fileName;
	}

	/** Advances the sound's age by dt seconds. */
	public void update (float dt) {
		// The age stops growing once it reaches LOAD_TIME; with updates of 0.06 s, the sound
		// counts as loaded after the second.
		if (age < LOAD_TIME) age += dt;
	}

	public boolean isLoaded () {
		return !disposed && age >= LOAD_TIME;
	}

	public void dispose () {
		// A second dispose does nothing; only the first frees the sound.
		if (!disposed) {
			disposed = true;
			sound.dispose();
		}
	}
}
