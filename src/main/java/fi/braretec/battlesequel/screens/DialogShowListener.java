/*
 * Ends the given dialog on click by calling its finish method with true.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class DialogShowListener implements ClickAction {
	final Dialog dialog;
	DialogShowListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick() {
		this.dialog.finish(true);
	}
}
