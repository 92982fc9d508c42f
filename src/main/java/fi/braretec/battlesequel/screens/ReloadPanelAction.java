/*
 * Click handler that confirms the ship panel's orders and then resets the panel. It makes the same
 * two calls, in the same order, as ResetPanelAction.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class ReloadPanelAction implements ClickAction {
    final ShipPanel panel;

    ReloadPanelAction(ShipPanel shipPanel) {
        this.panel = shipPanel;
    }

    @Override
    public void onClick() {
        this.panel.confirmOrders();
        this.panel.onReset();
    }
}
