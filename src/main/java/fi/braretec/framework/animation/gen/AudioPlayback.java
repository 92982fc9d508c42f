/*
 * Carries one audio request from an element into ElementContext.sounds. The audio, delay and
 * volume are fixed at creation, while pitch (default 1), start position (0) and looping (off) can
 * be set afterwards.
 */
package fi.braretec.framework.animation.gen;

import fi.braretec.framework.library.Audio;

/**
 * A sound an audio element asks for: the audio, played after delay seconds at volume (0-100) and
 * pitch; music starts at position seconds and may loop.
 */
public final class AudioPlayback {
	public final Audio audio;
	public final float delay;
	public final int volume;
	public float pitch = 1;
	public float position;
	public boolean looping;

	public AudioPlayback (Audio audio, float delay, int volume) {
		this.audio = audio;
		this.delay = delay;
		this.volume = volume;
	}

	public final void setPitch (float pitch) {
		this.pitch = pitch;
	}

	public final void setPosition (float position) {
		this.position = position;
	}

	public final void setLooping (boolean looping) {
		this.looping = looping;
	}
}
