/*
 * A pooled music request that the audio worker performs; which fields matter depends on operation.
 * reset clears all of them, so a reused operation keeps no old music, file or completion.
 */
package fi.braretec.framework.library;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Pool;

import fi.braretec.framework.Completion;

/**
 * A music command for the audio worker. Load reads audio's music, or else the file under id; the
 * other operations act on music: PlayFadeIn plays it looping (stopping the current music first
 * when stopCurrent), fading from volume up to the music volume setting over fadeTime seconds (one
 * second when 0); FadeOut fades it out over fadeTime seconds and then calls completion.
 * Obtained from and returned to the worker's pool.
 */
public final class MusicOperation implements Pool.Poolable {
	public Audio.MusicOP operation;
	public Audio audio;
	public String fileName;
	public String id;
	public Music music;
	public float volume;
	public float fadeTime;
	public boolean stopCurrent;
	/**
	 * Run by the worker's update on the game thread, even when a later operation on the same music
	 * cuts the fade-out short.
	 */
	public Completion completion;

	@Override
	public final void reset () {
		operation = null;
		audio = null;
		fileName = null;
		id = null;
		music = null;
		volume = 0;
		fadeTime = 0;
		stopCurrent = false;
		completion = null;
	}
}
