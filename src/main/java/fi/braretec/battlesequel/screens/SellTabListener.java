/*
 * Click action that makes the owner popup's sell tab active.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class SellTabListener implements ClickAction {
	final StationPopup owner;

	SellTabListener(StationPopup p) {
		owner = p;
	}

	@Override
	public final void onClick() {
		owner.setActiveTab(owner.sellTab);
	}
}
