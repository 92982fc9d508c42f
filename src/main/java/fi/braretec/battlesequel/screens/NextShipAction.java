package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

/**
 * Steps forward one target, wrapping to 0 once the index reaches targets.size, then reissues the
 * order. Nothing happens when targets is null.
 */
final class NextShipAction implements ClickAction {
    final ShipPanel panel;

    NextShipAction(ShipPanel shipPanel) {
        this.panel = shipPanel;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onClick() {
        if (this.panel.targets != null) {
            this.panel.targetIndex++;
            if (this.panel.targetIndex >= this.panel.targets.size) {
                this.panel.targetIndex = 0;
            }
            this.panel.issueOrder();
        }
    }
}
