package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

/**
 * Steps back one target, wrapping from 0 to targets.size - 1, then reissues the order. With size = 3,
 * index 0 becomes 2. Nothing happens when targets is null.
 */
final class PreviousShipAction implements ClickAction {
    final ShipPanel panel;

    PreviousShipAction(ShipPanel panel) {
        this.panel = panel;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onClick() {
        if (this.panel.targets != null) {
            this.panel.targetIndex--;
            if (this.panel.targetIndex < 0) {
                this.panel.targetIndex = this.panel.targets.size - 1;
            }
            this.panel.issueOrder();
        }
    }
}
