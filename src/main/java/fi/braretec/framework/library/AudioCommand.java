/*
 * A pooled sound request; reset puts every field back to its starting value, so a reused command
 * carries nothing from its last use.
 */
package fi.braretec.framework.library;

import com.badlogic.gdx.utils.Pool;

/**
 * A sound command for the audio worker: what to do with which audio, at what volume (0-100) and
 * pitch. Obtained from and returned to the worker's pool.
 */
public final class AudioCommand implements Pool.Poolable {
	public Audio audio;
	public Audio.AudioOP operation;
	public float volume;
	/**
	 * 1 is normal pitch, which is why reset returns it to 1 rather than 0.
	 */
	public float pitch = 1;

	@Override
	public final void reset () {
		audio = null;
		operation = null;
		volume = 0;
		pitch = 1;
	}
}
