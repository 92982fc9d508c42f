package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.entities.Shuttle;

/**
 * Cancels a shuttle's boarding run: on click, if the owner's selected entity is a Shuttle, it is
 * linked back to its bay and a message says so; otherwise nothing happens.
 */
final class BoardingCancelListener implements fi.braretec.framework.screen.ClickAction {
    final ShipInfoPanel panel;

    BoardingCancelListener(ShipInfoPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick() {
        if (this.panel.owner.selectedEntity != null && this.panel.owner.selectedEntity instanceof Shuttle) {
            ((Shuttle) this.panel.owner.selectedEntity).linkToBay();
            this.panel.owner.showMessage("Boarding canceled, returning to battlestation.");
        }

    }
}
