/*
 * Gives a PopupScreen's close button its action: a click always calls close(false) on the popup
 * stored at construction.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickAction;

/**
 * The close button of a PopupScreen: closes it unconfirmed.
 */
final class PopupCloseListener implements ClickAction {
	final PopupScreen popup;

	PopupCloseListener(PopupScreen popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick() {
		this.popup.close(false);
	}
}
