/*
 * Advances the given dialog by one step each time its actor is clicked.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class DialogHideListener implements ClickAction {
	final Dialog dialog;
	DialogHideListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick() {
		this.dialog.advance();
	}
}
