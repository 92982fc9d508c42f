/*
 * Lookup table mapping NewWave.Episode ordinals to case numbers 1 to 5, episode1 through episode5,
 * filled once in the static initializer.
 */
package fi.braretec.battlesequel;

final class EpisodeSwitchMap {

	/**
	 * Length follows Episode.values().length, so any constant beyond these five keeps slot 0.
	 */
	static final int[] $SwitchMap$fi$braretec$battlesequel$NewWave$Episode = new int[NewWave.Episode.values().length];

	static {
		// Each entry sits in its own try: an absent constant raises NoSuchFieldError, which is
		// ignored, leaving that slot 0 while later entries still fill.
		try {
			$SwitchMap$fi$braretec$battlesequel$NewWave$Episode[NewWave.Episode.episode1.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$fi$braretec$battlesequel$NewWave$Episode[NewWave.Episode.episode2.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$fi$braretec$battlesequel$NewWave$Episode[NewWave.Episode.episode3.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$fi$braretec$battlesequel$NewWave$Episode[NewWave.Episode.episode4.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$fi$braretec$battlesequel$NewWave$Episode[NewWave.Episode.episode5.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
	}

}
