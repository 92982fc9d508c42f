package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickAction;

final class SelectLevelDismissListener implements ClickAction {
	final SelectLevelPopup popup;

	SelectLevelDismissListener(SelectLevelPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick() {
		// Calls access$1400 and then access$1500, both with false, in this order.
		SelectLevelPopup.access$1400(this.popup, false);
		SelectLevelPopup.access$1500(this.popup, false);
	}
}
