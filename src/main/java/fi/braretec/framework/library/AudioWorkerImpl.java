package fi.braretec.framework.library;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Pool;

import fi.braretec.framework.Completion;
import fi.braretec.framework.Game;
import fi.braretec.framework.ManagedSound;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.SoundManager;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The audio worker's thread: takes the queued commands one by one and carries them out. A fade
 * holds the queue until it ends.
 */
final class AudioWorkerImpl implements AudioWorker, Runnable {
	/** Time between two volume steps of a fade, in milliseconds. */
	private static final int FADE_STEP = 20;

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
	private final ConcurrentLinkedQueue<Completion> completions = new ConcurrentLinkedQueue<Completion>();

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
		while (true) {
			final Object command;
			try {
				command = queue.take();
			} catch (InterruptedException e) {
				return;
			}
			try {
				if (command instanceof AudioCommand)
					perform((AudioCommand)command);
				else
					perform((MusicOperation)command);
			} catch (Exception e) {
				// A failing command is dropped; the worker goes on with the next one.
				if (Game.debug) e.printStackTrace();
			}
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
		switch (command.operation) {
		case Load:
			command.audio.loadSound();
			break;
		case Play:
			SoundManager.playSound(command.audio.getSound(), false, command.volume / 100f);
			break;
		case PlayPitch:
			final ManagedSound sound = command.audio.getSound();
			if (sound != null && Settings2.soundEnabled && !sound.disposed)
				sound.sound.play(Settings2.soundVolume * command.volume / 100f, command.pitch, 0);
			break;
		case StopAll:
			SoundManager.stopAllPlaying();
			break;
		}
	}

	private void perform (MusicOperation op) throws InterruptedException {
		final Music music = op.music;
		switch (op.operation) {
		case Load:
			if (op.audio != null)
				op.audio.prepareMusic();
			else
				Audio.loadMusic(op.fileName, op.id);
			break;
		case PlayFadeIn:
			final Music current = MusicManager.getCurrentMusic();
			if (op.stopCurrent && current != null && current != music) current.stop();
			music.setLooping(true);
			music.setVolume(op.fadeTime > 0 ? 0 : op.volume);
			music.play();
			MusicManager.setCurrentMusic(music);
			fade(music, 0, op.volume, op.fadeTime);
			break;
		case FadeOut:
			fade(music, music.getVolume(), 0, op.fadeTime);
			music.stop();
			if (MusicManager.getCurrentMusic() == music) MusicManager.setCurrentMusic(null);
			if (op.completion != null) completions.add(op.completion);
			break;
		case Pause:
			music.pause();
			break;
		case Stop:
			music.stop();
			break;
		case SetReady:
			MusicManager.ready = true;
			break;
		}
	}

	/** Steps the music's volume from one value to another over the given seconds. */
	private static void fade (Music music, float from, float to, float seconds) throws InterruptedException {
		final int steps = (int)(seconds * 1000 / FADE_STEP);
		for (int i = 1; i <= steps; i++) {
			Thread.sleep(FADE_STEP);
			music.setVolume(from + (to - from) * i / steps);
		}
	}
}
