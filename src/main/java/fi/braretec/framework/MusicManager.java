/*
 * Plays, pauses, stops and fades music tracks by queuing MusicOperation objects on the shared
 * AudioWorker rather than touching the tracks directly. Tracks are looked up by id in a static
 * concurrent cache, and the track the operations act on is held in currentMusic, which only
 * changes through setCurrentMusic or reset. The class has only static members and state, so it is
 * shared by every caller. awaitReady blocks the calling thread until the worker flips the ready
 * flag or a time limit runs out.
 */
package fi.braretec.framework;

import com.badlogic.gdx.audio.Music;

import fi.braretec.framework.library.Audio;
import fi.braretec.framework.library.Audio.MusicOP;
import fi.braretec.framework.library.AudioWorker;
import fi.braretec.framework.library.MusicOperation;

import java.util.concurrent.ConcurrentHashMap;

/** convenience class for playing and stopping Music tracks */
public final class MusicManager {
	private static final ConcurrentHashMap<String, Music>	musicCache	= new ConcurrentHashMap<String, Music>();
	private static volatile Music							currentMusic;

	// queue a music file for loading
	public static void load(String fn, String id) {
		// Loading is only queued here, so getMusic can still return null for this id right after
		// the call.
		AudioWorker p = Audio.getPlayer();

		MusicOperation op = p.obtainMusicOperation();
		op.operation = MusicOP.Load;
		op.fileName = fn;
		op.id = id;
		p.queueMusic(op);

	}

	public static ConcurrentHashMap<String, Music> getMusicCache() {
		return musicCache;
	}

	public static void reset() {
		musicCache.clear();
		currentMusic = null;
	}

	// clear and delete all music
	public static void dispose() {
		// The stop is only queued, while the tracks are disposed straight away on this thread.
		stop();
		for (final Music m : musicCache.values()) {
			m.dispose();
		}
		reset();
	}

	public static void pause() {
		if (currentMusic != null) {
			final AudioWorker p = Audio.getPlayer();
			final MusicOperation op = p.obtainMusicOperation();
			op.music = currentMusic;
			op.operation = MusicOP.Pause;
			p.queueMusic(op);
		}
	}

	// plays the music with the music volume setting
	public static Music play(String id, boolean stopCurrent) {
		// The music volume setting is passed in as the fade-in value.
		return playFadeIn(id, stopCurrent, Settings2.musicVolume);
	}

	// play music with a fade in
	public static Music playFadeIn(String id, boolean stopCurrent, float fadeIn) {
		Music m = musicCache.get(id);
		if (m == null) {
			if (Game.debug) {
				System.err.println("MusicManager: music not found:" + id);
			}
			return null;
		}

		// When music is disabled, nothing is queued, but the cached track is still returned to the
		// caller.
		if (Settings2.musicEnabled) {

			final AudioWorker p = Audio.getPlayer();
			final MusicOperation op = p.obtainMusicOperation();
			op.music = m;
			op.operation = MusicOP.PlayFadeIn;
			op.stopCurrent = stopCurrent;
			op.volume = fadeIn;
			p.queueMusic(op);
		}
		return m;
	}

	// get a specific music object
	public static Music getMusic(String id) {
		return musicCache.get(id);
	}

	public static Music getCurrentMusic() {
		return currentMusic;
	}

	public static void setCurrentMusic(Music currentMusic) {
		MusicManager.currentMusic = currentMusic;
	}

	public static void stop() {
		if (currentMusic != null) {
			final AudioWorker p = Audio.getPlayer();
			final MusicOperation op = p.obtainMusicOperation();
			op.music = currentMusic;
			op.operation = MusicOP.Stop;
			p.queueMusic(op);
		}
	}

	// fade out the current music, then call onComplete on the comp
	public static void fadeOut(float secs, Completion comp) {

		// With no current track, or one that is not playing, the completion runs at once on the
		// caller's thread instead of after a fade.
		if (currentMusic == null) {
			if (comp != null) {
				comp.onComplete();
			}
			return;
		}

		if (currentMusic.isPlaying() == false) {
			if (comp != null) {
				comp.onComplete();
			}
			return;
		}

		final AudioWorker p = Audio.getPlayer();
		final MusicOperation op = p.obtainMusicOperation();
		op.music = currentMusic;
		op.operation = MusicOP.FadeOut;
		op.completion = comp;
		op.fadeTime = secs;
		p.queueMusic(op);

	}

	public static volatile boolean musicLoaded;
	public static volatile boolean ready;

	// waits until the audio player reports ready, at most about 500 polls
	public static void awaitReady() {
		ready = false;
		AudioWorker p = Audio.getPlayer();
		MusicOperation op = p.obtainMusicOperation();
		op.operation = MusicOP.SetReady;
		p.queueMusic(op);

		// Each poll sleeps 10 ms and the loop breaks once the counter goes below zero, so it waits
		// at most 501 polls, about 5 seconds. An interrupt is printed and the wait goes on.
		int liveCounter = 500;
		while (ready == false) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (--liveCounter < 0) {
				break;
			}
		}
	}

}
