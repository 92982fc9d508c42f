package fi.braretec.framework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.library.Audio;
import fi.braretec.framework.library.Audio.AudioOP;
import fi.braretec.framework.library.AudioCommand;

import java.util.Iterator;

/** convenience class for getting and playing sounds */
public final class SoundManager {

	/**
	 * Only loadSound adds entries, and lookups scan it by file name.
	 */
	private static final Array<ManagedSound>	sounds	= new Array<ManagedSound>();

	public static void clearSounds() {
		sounds.clear();
	}

	// dispose all sounds and clear the list
	public static void disposeAll() {
		for (int i = 0; i < sounds.size; i++) {
			sounds.get(i).dispose();
		}
		sounds.clear();
	}

	public static long playSound(ManagedSound snd, boolean rndPitch, float pitchMul) {
		long r = 0;
		if (snd == null) {
			// Returns -1 for a null sound and 0 when sound is off or the sound is disposed.
			return -1;
		}

		if (Settings2.soundEnabled) {
			if (snd.disposed) {
				if (Game.debug) {
					System.out.println("SoundManager: trying to play a sound that has been disposed");
				}

			} else {
				// Volume is soundVolume times pitchMul, for example 0.5 × 0.8 = 0.4.
				r = snd.sound.play(Settings2.soundVolume * pitchMul);
			}
		}
		return r;
	}

	// load and cache the sound from fn, or return cached sound
	public static synchronized ManagedSound loadSound(String fn) {
		// A lookup matches either the plain name or the "exported/" form.
		String fnBeta = "exported/" + fn;
		// search the list for the sound
		Iterator<ManagedSound> i = sounds.iterator();
		while (i.hasNext()) {
			ManagedSound snd = i.next();
			// check standard names and beta export names
			if (snd.fileName.equals(fn) || snd.fileName.equals(fnBeta)) {
				return snd;
			}
		}

		// try to load it
		try {
			FileHandle file = Gdx.files.internal(fn);
			// When fn does not exist it tries the "exported/" path and caches under that name.
			if (!file.exists()) {
				file = Gdx.files.internal(fnBeta);
				fn = fnBeta;
			}

			final Sound s = Gdx.audio.newSound(file);
			final ManagedSound snd = new ManagedSound(s, fn);
			sounds.add(snd);
			return snd;

		} catch (Exception e) {
			if (Game.debug) {
				e.printStackTrace();
			}
		}
		// Reached when loading throws; the caller gets null.
		return null;
	}

	// allow to set the volume of a sound that might already be playing
	public static void setSoundVolume(ManagedSound snd, long id, float vol) {
		if (snd != null) {
			snd.sound.setVolume(id, vol);
		}
	}

	public static void stopAll() {
		AudioCommand op = Audio.getPlayer().obtainAudioCommand();
		op.operation = AudioOP.StopAll;
		Audio.getPlayer().queueAudio(op);

	}

	public static void stopAllPlaying() {
		for (int i = 0; i < sounds.size; i++) {
			ManagedSound sound = sounds.get(i);
			sound.sound.stop();
		}
	}

	// updates the audio player and all sounds
	public static void updateVolumes(float dt) {
		Audio.updatePlayer();
		// dt is capped at 0.025 s, so a 0.1 s hitch advances sounds by only 0.025 s.
		if (dt > 0.25f / 10.f) {// clamp large time steps
			dt = 0.25f / 10.f;
		}

		for (int i = 0; i < sounds.size; i++) {
			ManagedSound s = sounds.get(i);
			if (s != null) {
				s.update(dt);
			}
		}

	}

	/**
	 * Synchronized on the class, as loadSound is.
	 */
	public static synchronized void removeSound(ManagedSound sound) {
		sound.dispose();
		sounds.removeValue(sound, true);
	}

}
