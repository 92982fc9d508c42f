/*
 * Click action that opens a new BuildMenuScreen through the owner popup's startTransition.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class InfoPopupListener implements ClickAction {
	final StationPopup owner;

	InfoPopupListener(StationPopup p) {
		owner = p;
	}

	@Override
	public final void onClick() {
		BuildMenuScreen pb = new BuildMenuScreen();
		owner.startTransition("", 23, pb);
	}
}
