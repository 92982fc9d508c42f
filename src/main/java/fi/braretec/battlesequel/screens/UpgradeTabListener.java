/*
 * Click action that activates the upgrade tab and records Upgrade as StationPopup.defaultTab; the
 * sell tab's action leaves the default unchanged.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class UpgradeTabListener implements ClickAction {
	final StationPopup owner;

	UpgradeTabListener(StationPopup p) {
		owner = p;
	}

	@Override
	public final void onClick() {
		owner.setActiveTab(owner.upgradeTab);
		StationPopup.defaultTab = StationPopup.TabType.Upgrade;
	}
}
