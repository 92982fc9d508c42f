/*
 * Click handler that opens a PurchasePanel for the item's iap and episode as the popup's active
 * dialog. It replaces any dialog already there and does no episode check.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class OpenShipPopupAction implements ClickAction {
    final EpisodeItem owner;

    OpenShipPopupAction(EpisodeItem episodeItem) {
        this.owner = episodeItem;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onClick() {
        this.owner.popup.activeDialog = new PurchasePanel(this.owner.popup, this.owner.iap, this.owner.episode);
    }
}
