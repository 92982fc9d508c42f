/*
 * Updater that runs the wrapped updater and then clears the panel's hudActive flag, so the hud
 * turns off only after the wrapped update has finished.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.Updater;

final class ChainedCallback implements Updater {
    final Updater callback;
    final ShipPanel panel;

    ChainedCallback(ShipPanel shipPanel, Updater updater) {
        this.panel = shipPanel;
        this.callback = updater;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void update() {
        this.callback.update();
        // This runs after the call, so if callback.update() throws, hudActive stays true.
        this.panel.hudActive = false;
    }
}
