/*
 * Click action for DefendPanel's defend button: asks the ship panel to show its defend panel for
 * the same ship.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class DefendListener implements ClickAction {
    final DefendPanel owner;
    final ShipPanel panel;

    DefendListener(DefendPanel owner, ShipPanel panel) {
        this.owner = owner;
        this.panel = panel;
    }

    @Override
    public final void onClick() {
        owner.shipPanel.showDefendPanel(owner.ship);
    }
}
