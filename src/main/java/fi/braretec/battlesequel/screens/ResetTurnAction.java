/*
 * Reset handler: it resets the ship panel, clears PlayScreen.gameOver, brings back the play
 * buttons, adds the panel's current shipEntity again and clears the floating texts.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;

import fi.braretec.framework.screen.ClickAction;

final class ResetTurnAction implements ClickAction {
    final ShipPanel panel;

    ResetTurnAction(ShipPanel shipPanel) {
        this.panel = shipPanel;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onClick() {
        this.panel.onReset();
        PlayScreen.gameOver = false;
        StationScreen.getInstance().showPlayButtons();
        // This runs after onReset, so the ship is added to the panel once it has been reset.
        this.panel.addShipPanel(this.panel.shipEntity);
        FloatingTextManager.clearAll();
    }
}
