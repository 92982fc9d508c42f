/*
 * Static table, filled once when the class loads, that maps Wave.Level ordinals to case numbers:
 * Level1 to 1, Level2 to 2, and any other to 0.
 */
package com.lorvitro.battlestation;

import com.lorvitro.battlestation.Wave.Level;

final class WaveLevelSwitchMap
{
	static final int[] $SwitchMap$com$ofey$battlestation$Wave$Level;

	static
	{
		$SwitchMap$com$ofey$battlestation$Wave$Level = new int[Level.values().length];

		// Each entry has its own try, so a constant missing at run time leaves only its own slot
		// at 0.
		try
		{
			$SwitchMap$com$ofey$battlestation$Wave$Level[Level.Level1.ordinal()] = 1;
		}
		catch(NoSuchFieldError e)
		{
			;
		}

		try
		{
			$SwitchMap$com$ofey$battlestation$Wave$Level[Level.Level2.ordinal()] = 2;
		}
		catch(NoSuchFieldError e)
		{
			;
		}
	}
}
