/*
 * Closes the level popup with false, where the play and token actions pass true.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickAction;

final class SelectLevelDismissListener implements ClickAction {
	final SelectLevelPopup popup;

	SelectLevelDismissListener(SelectLevelPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick() {
		this.popup.close(false);
	}
}
