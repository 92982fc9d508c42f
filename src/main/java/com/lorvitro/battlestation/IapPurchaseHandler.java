/*
 * Purchase callback that turns a purchased item name into unlock flags in the shared save data,
 * then raises SelectLevelPopup.purchaseChanged. The name must match an IAP constant exactly; the
 * bundle sets all four level flags, and each other item sets one flag.
 */
package com.lorvitro.battlestation;

import com.lorvitro.battlestation.SelectLevelPopup.IAP;

import fi.braretec.framework.billing.PurchaseSink;

public final class IapPurchaseHandler
	implements PurchaseSink
{
	@Override
	public final void onPurchase(String itemName)
	{
		try
		{
			// valueOf throws for null or for a name with no matching constant; the catch below
			// swallows it, so no flag changes.
			IAP item = IAP.valueOf(itemName);
			switch(item)
			{
				case l1and2bundle:
					Battlestation.saveData.level1EndlessUnlocked = 1;
					Battlestation.saveData.level2Unlocked = 1;
					Battlestation.saveData.level2EndlessUnlocked = 1;
					Battlestation.saveData.level1Unlocked =
						1;
					break;
				case level1endless:
					Battlestation.saveData.level1EndlessUnlocked = 1;
					break;
				case level2endless:
					Battlestation.saveData.level2EndlessUnlocked = 1;
					break;
				case level2:
					Battlestation.saveData.level2Unlocked = 1;
					break;
			}
		}
		catch(Exception ex)
		{

		}

		// Raised even when the name was not recognised.
		SelectLevelPopup.purchaseChanged = true;
	};
}
