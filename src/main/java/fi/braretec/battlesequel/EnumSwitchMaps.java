/*
 * Lookup tables that turn enum ordinals into small case numbers: for a constant c,
 * table[c.ordinal()] gives 1, 2 and so on, or 0 for any constant not listed. The Events table
 * marks only DerelictTroll, Races maps Race1 and Race2 to 1 and 2, and Episode maps episode1 to
 * episode5 onto 1 through 5.
 */
package fi.braretec.battlesequel;

import fi.braretec.battlesequel.entities.Races;

final class EnumSwitchMaps {
	static final int[] $SwitchMap$fi$braretec$battlesequel$NewWave$Events = new int[NewWave.Events.values().length];
	static final int[] $SwitchMap$fi$braretec$battlesequel$entities$Races;
	static final int[] $SwitchMap$fi$braretec$battlesequel$NewWave$Episode;

	static {
		// Each assignment catches NoSuchFieldError, so a constant absent from the enum at run time
		// leaves its slot at 0 while the other slots still fill.
		try {
			$SwitchMap$fi$braretec$battlesequel$NewWave$Events[NewWave.Events.DerelictTroll.ordinal()] = 1;
		} catch (NoSuchFieldError e) { }

		$SwitchMap$fi$braretec$battlesequel$entities$Races = new int[Races.values().length];

		try {
			$SwitchMap$fi$braretec$battlesequel$entities$Races[Races.Race1.ordinal()] = 1;
		} catch (NoSuchFieldError e) { }

		try {
			$SwitchMap$fi$braretec$battlesequel$entities$Races[Races.Race2.ordinal()] = 2;
		} catch (NoSuchFieldError e) { }

		$SwitchMap$fi$braretec$battlesequel$NewWave$Episode = new int[NewWave.Episode.values().length];

		try {
			$SwitchMap$fi$braretec$battlesequel$NewWave$Episode[NewWave.Episode.episode1.ordinal()] = 1;
		} catch (NoSuchFieldError e) { }

		try {
			$SwitchMap$fi$braretec$battlesequel$NewWave$Episode[NewWave.Episode.episode2.ordinal()] = 2;
		} catch (NoSuchFieldError e) { }

		try {
			$SwitchMap$fi$braretec$battlesequel$NewWave$Episode[NewWave.Episode.episode3.ordinal()] = 3;
		} catch (NoSuchFieldError e) { }

		try {
			$SwitchMap$fi$braretec$battlesequel$NewWave$Episode[NewWave.Episode.episode4.ordinal()] = 4;
		} catch (NoSuchFieldError e) { }

		try {
			$SwitchMap$fi$braretec$battlesequel$NewWave$Episode[NewWave.Episode.episode5.ordinal()] = 5;
		} catch (NoSuchFieldError e) { }
	}
}
