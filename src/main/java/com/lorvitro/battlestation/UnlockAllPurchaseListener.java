/*
 * Click action that asks the billing service to buy the l1and2bundle item, named by the constant's
 * string form.
 */
package com.lorvitro.battlestation;

import com.lorvitro.battlestation.SelectLevelPopup.IAP;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickAction;

final class UnlockAllPurchaseListener implements ClickAction {
	final UnlockAllItem item;
	final SelectLevelPopup popup;

	UnlockAllPurchaseListener(UnlockAllItem item, SelectLevelPopup popup) {
		this.item = item;
		this.popup = popup;
	}

	@Override
	public final void onClick() {
		// Nothing is unlocked here; IapPurchaseHandler.onPurchase sets the flags when billing
		// reports a name that IAP.valueOf maps to l1and2bundle.
		Game.getInstance().platform.getBilling().purchase(IAP.l1and2bundle.toString());
	}
}
