/*
 * Looks its audio up by id in the game's asset registry each time it plays, so nothing is cached
 * between calls.
 */
package fi.braretec.framework.library;

import fi.braretec.framework.Game;

/**
 * A reference to a library audio entry by its id.
 */
public final class AudioRef {
	public String audioId;

	/** Plays the referenced sound; an id the registry does not know plays nothing. */
	public final void play () {
		final Audio audio = Game.assets.getAudio(audioId);
		if (audio != null) audio.play();
	}
}
