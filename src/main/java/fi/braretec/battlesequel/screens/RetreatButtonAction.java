/*
 * Retreat button handler: it clears deployment, starts the hangar recall, refreshes the station
 * screen, hides the hangar and shows a retreat message.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.Texts;

import fi.braretec.framework.screen.ClickAction;

final class RetreatButtonAction implements ClickAction {
    final ShipPanel panel;
    final HangarLoadoutPanel loadout;

    RetreatButtonAction(HangarLoadoutPanel hangarLoadoutPanel, ShipPanel shipPanel) {
        this.loadout = hangarLoadoutPanel;
        this.panel = shipPanel;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onClick() {
        // Deployed must be cleared first. HangarLoadoutPanel.update checks isDeployed before
        // isRecalling, so if deployed stayed set it would highlight launch instead of retreat.
        this.loadout.hangar.setDeployed(false);
        this.loadout.hangar.startRecall();
        StationScreen.getInstance().refreshAll();
        this.loadout.hangar.setVisible(false);
        this.loadout.panel.showMessage(Texts.get(871));
    }
}
