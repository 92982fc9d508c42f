/*
 * Two static lookup tables, filled once when the class loads, that map the ordinal of each
 * Wave.Level and SelectLevelPopup.IAP constant to a case number counting from 1. Entries for
 * constants not listed here stay 0.
 */
package com.lorvitro.battlestation;

import com.lorvitro.battlestation.SelectLevelPopup.IAP;
import com.lorvitro.battlestation.Wave.Level;

final class IapSwitchMap
{
	static final int[] $SwitchMap$com$ofey$battlestation$Wave$Level;
	static final int[] $SwitchMap$com$ofey$battlestation$SelectLevelPopup$IAP;

	static
	{
		// Sized by the enum's constant count, so every ordinal has a slot.
		$SwitchMap$com$ofey$battlestation$Wave$Level = new int[Level.values().length];

		// Each assignment sits in its own try, so a constant missing at run time
		// (NoSuchFieldError) leaves only its own slot at 0 while the rest are still filled.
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

		$SwitchMap$com$ofey$battlestation$SelectLevelPopup$IAP = new int[IAP.values().length];

		try
		{
			// For example, if l1and2bundle has ordinal 0, slot 0 holds 1.
			$SwitchMap$com$ofey$battlestation$SelectLevelPopup$IAP[IAP.l1and2bundle.ordinal()] = 1;
		}
		catch(NoSuchFieldError e)
		{
			;
		}

		try
		{
			$SwitchMap$com$ofey$battlestation$SelectLevelPopup$IAP[IAP.level2.ordinal()] = 2;
		}
		catch(NoSuchFieldError e)
		{
			;
		}

		try
		{
			$SwitchMap$com$ofey$battlestation$SelectLevelPopup$IAP[IAP.level1endless.ordinal()] = 3;
		}
		catch(NoSuchFieldError e)
		{
			;
		}

		try
		{
			$SwitchMap$com$ofey$battlestation$SelectLevelPopup$IAP[IAP.level2endless.ordinal()] = 4;
		}
		catch(NoSuchFieldError e)
		{
			;
		}
	}
}
