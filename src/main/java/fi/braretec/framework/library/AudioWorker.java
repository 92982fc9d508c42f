/*
 * Callers obtain a command from the worker, fill it and queue it. AudioWorkerImpl frees each
 * command to its pool once it has performed it, so a queued command must not be touched again.
 */
package fi.braretec.framework.library;

/**
 * The audio worker: loads and plays sounds and music off the game thread, in the order the
 * commands are queued.
 */
public interface AudioWorker {
	AudioCommand obtainAudioCommand ();

	MusicOperation obtainMusicOperation ();

	void queueAudio (AudioCommand command);

	void queueMusic (MusicOperation operation);

	/** Called on the game thread each frame: runs the completions of the fades that have ended. */
	void update ();
}
