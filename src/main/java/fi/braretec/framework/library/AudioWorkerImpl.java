/*
 * Runs as its own thread: callers on the game thread obtain pooled commands, fill them and queue
 * them, and run() takes them in order, performs each one and frees it to its pool. While any fade
 * is under way, the loop wakes at least every FADE_STEP milliseconds to move the volumes on by the
 * real time passed. A fade-out that ends, or is cut short by a later operation on the same music,
 * puts its completion on a concurrent queue. update() drains that queue on the game thread, so
 * completions never run on the worker thread.
 */
package fi.braretec.framework.library;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import fi.braretec.framework.Completion;
import fi.braretec.framework.Game;
import fi.braretec.framework.ManagedSound;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.SoundManager;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The audio worker's thread: takes the queued commands one by one and carries them out, and moves
 * the music fades on every FADE_STEP milliseconds meanwhile.
 */
final class AudioWorkerImpl implements AudioWorker, Runnable {
	/** Time between two volume steps of a fade, in milliseconds. */
	private static final int FADE_STEP = 20;
	/** Seconds a fade-in takes when the operation gives no fade time. */
	private static final float FADE_IN = 1;

	/**
	 * Commands are obtained on the caller's thread but freed on the worker thread, so every obtain
	 * and free locks its pool.
	 */
	private final Pool<AudioCommand> audioCommands = new Pool<AudioCommand>() {
		@Override
		protected AudioCommand newObject () {
			return new AudioCommand();
		}
	};
	private final Pool<MusicOperation> musicOperations = new Pool<MusicOperation>() {
		@Override
		protected MusicOperation newObject () {
			return new MusicOperation();
		}
	};
	/** Both kinds of command, in the order they were queued. */
	private final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();
	/**
	 * Filled by the worker thread and drained by update() on the game thread.
	 */
	private final ConcurrentLinkedQueue<Completion> completions = new ConcurrentLinkedQueue<Completion>();
	/** Fades under way; only the worker thread touches them. */
	private final Array<Fade> fades = new Array<Fade>();

	@Override
	public final AudioCommand obtainAudioCommand () {
		synchronized (audioCommands) {
			return audioCommands.obtain();
		}
	}

	@Override
	public final MusicOperation obtainMusicOperation () {
		synchronized (musicOperations) {
			return musicOperations.obtain();
		}
	}

	@Override
	public final void queueAudio (AudioCommand command) {
		queue.add(command);
	}

	@Override
	public final void queueMusic (MusicOperation operation) {
		queue.add(operation);
	}

	@Override
	public final void update () {
		Completion completion;
		while ((completion = completions.poll()) != null)
			completion.onComplete();
	}

	@Override
	public final void run () {
		// Each step advances the fades by the nanoseconds that have really passed since this time,
		// not by a fixed FADE_STEP.
		long last = System.nanoTime();
		while (true) {
			final Object command;
			try {
				// With no fades there is nothing to time, so the thread blocks until a command
				// comes; otherwise it waits at most FADE_STEP ms and gets null on timeout.
				command = fades.size == 0 ? queue.take() : queue.poll(FADE_STEP, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				// An interrupt is the only way out of the loop: the thread ends and any still
				// queued commands are never performed.
				return;
			}
			final long now = System.nanoTime();
			// Fades are stepped before the command runs, so a command that ends a fade finds its
			// volume up to date; for example, 25 ms passed is 0.025 seconds.
			stepFades((now - last) / 1e9f);
			last = now;
			// A timeout brings no command; only the fades needed stepping.
			if (command == null) continue;
			try {
				if (command instanceof AudioCommand)
					perform((AudioCommand)command);
				else
					perform((MusicOperation)command);
			} catch (Exception e) {
				// A failing command is dropped; the worker goes on with the next one.
				if (Game.debug) e.printStackTrace();
			}
			// The command is freed whether or not perform threw, and freeing resets its fields for
			// the next obtain.
			if (command instanceof AudioCommand) {
				synchronized (audioCommands) {
					audioCommands.free((AudioCommand)command);
				}
			} else {
				synchronized (musicOperations) {
					musicOperations.free((MusicOperation)command);
				}
			}
		}
	}

	private void perform (AudioCommand command) {
		// A command with a null operation throws here, and run() drops it like any other failing
		// command.
		switch (command.operation) {
		case Load:
			command.audio.loadSound();
			break;
		case Play:
			// The command keeps volume on a 0-100 scale and it is scaled to 0-1 here; for example,
			// 50 becomes 0.5.
			SoundManager.playSound(command.audio.getSound(), false, command.volume / 100f);
			break;
		case PlayPitch:
			final ManagedSound sound = command.audio.getSound();
			// This case plays the sound directly rather than through SoundManager so the pitch can
			// be given. It still honours the sound setting and its volume, and skips a missing or
			// disposed sound. Example: a setting of 0.8 and a volume of 50 play at 0.4.
			if (sound != null && Settings2.soundEnabled && !sound.disposed)
				sound.sound.play(Settings2.soundVolume * command.volume / 100f, command.pitch, 0);
			break;
		case StopAll:
			SoundManager.stopAllPlaying();
			break;
		}
	}

	private void perform (MusicOperation op) {
		final Music music = op.music;
		// A new operation on a music ends the fade under way on it.
		if (music != null) endFades(music);
		switch (op.operation) {
		case Load:
			if (op.audio != null)
				op.audio.prepareMusic();
			else
				Audio.loadMusic(op.fileName, op.id);
			break;
		case PlayFadeIn:
			final Music current = MusicManager.getCurrentMusic();
			// The current music is stopped only when stopCurrent is set and it is a different
			// music; replaying the current one restarts it at op.volume with a new fade.
			if (op.stopCurrent && current != null && current != music) current.stop();
			music.setLooping(true);
			music.setVolume(op.volume);
			music.play();
			MusicManager.setCurrentMusic(music);
			// A fadeTime of 0 or less falls back to FADE_IN. Example: fading from 0 to a setting
			// of 0.6 over 1 second gives 0.3 after half a second.
			fades.add(new Fade(music, op.volume, Settings2.musicVolume, op.fadeTime > 0 ? op.fadeTime : FADE_IN, false, null));
			break;
		case FadeOut:
			// The fade starts from the volume the music has now, so a fade-out after a partial
			// fade-in goes down from there. A fadeTime of 0 ends the fade at the next step, which
			// stops the music at once.
			fades.add(new Fade(music, music.getVolume(), 0, op.fadeTime, true, op.completion));
			break;
		case Pause:
			music.pause();
			break;
		case Stop:
			music.stop();
			break;
		case SetReady:
			// Because it is queued like any other command, the flag is set only after every
			// command queued before it has run.
			MusicManager.ready = true;
			break;
		}
	}

	/** Moves each fade on by the seconds passed; an ended fade-out stops its music and hands on its completion. */
	private void stepFades (float seconds) {
		// The loop walks backwards so that removeIndex does not skip the fade that moves into the
		// freed slot.
		for (int i = fades.size - 1; i >= 0; i--) {
			final Fade fade = fades.get(i);
			fade.elapsed += seconds;
			// This is the fraction of the fade done, capped at 1; a duration of 0 or less counts
			// as done. Example: 0.3 s into a 1.2 s fade gives 0.25, so a fade from 0 to 0.8 sets
			// 0.2.
			final float done = fade.duration > 0 ? Math.min(1, fade.elapsed / fade.duration) : 1;
			fade.music.setVolume(fade.from + (fade.to - fade.from) * done);
			// The volume is set before this check, so a fade lands exactly on its target on its
			// last step before it is removed.
			if (done < 1) continue;
			fades.removeIndex(i);
			if (fade.stop) {
				fade.music.stop();
				// The current music is cleared only if it is still this one, so a music started
				// since then is kept.
				if (MusicManager.getCurrentMusic() == fade.music) MusicManager.setCurrentMusic(null);
				if (fade.completion != null) completions.add(fade.completion);
			}
		}
	}

	/** Drops the fades of the music; a dropped fade-out still hands on its completion. */
	private void endFades (Music music) {
		// Unlike stepFades, this leaves the volume where the fade had brought it and does not stop
		// the music.
		for (int i = fades.size - 1; i >= 0; i--) {
			final Fade fade = fades.get(i);
			if (fade.music != music) continue;
			fades.removeIndex(i);
			if (fade.completion != null) completions.add(fade.completion);
		}
	}

	/** A change of a music's volume over time. */
	private static final class Fade {
		final Music music;
		final float from, to, duration;
		final boolean stop;
		final Completion completion;
		/**
		 * Seconds since the fade began, added to by stepFades.
		 */
		float elapsed;

		Fade (Music music, float from, float to, float duration, boolean stop, Completion completion) {
			this.music = music;
			this.from = from;
			this.to = to;
			this.duration = duration;
			this.stop = stop;
			this.completion = completion;
		}
	}
}
