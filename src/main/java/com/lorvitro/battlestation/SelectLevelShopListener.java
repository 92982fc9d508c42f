package com.lorvitro.battlestation;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickAction;

final class SelectLevelShopListener implements ClickAction {
	final SelectLevelPopup popup;

	SelectLevelShopListener(SelectLevelPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick() {
		// Only restores earlier purchases; this button starts no purchase.
		Game.getInstance().platform.getBilling().restorePurchases();
	}
}
