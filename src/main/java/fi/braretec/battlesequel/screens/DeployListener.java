/*
 * Launches the command panel's ship with launch(true) and then resets the owning ShipPanel through
 * onReset.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class DeployListener implements ClickAction {
    final CommandPanel owner;

    DeployListener(CommandPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        owner.ship.launch(true);
        owner.panel.onReset();
    }
}
