/*
 * Launch button handler: it marks the hangar as deployed, refreshes the station screen, hides the
 * hangar and shows a launch message on the ship panel.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.Texts;

import fi.braretec.framework.screen.ClickAction;

final class LaunchButtonAction implements ClickAction {
    final ShipPanel panel;
    final HangarLoadoutPanel loadout;

    LaunchButtonAction(HangarLoadoutPanel hangarLoadoutPanel, ShipPanel shipPanel) {
        this.loadout = hangarLoadoutPanel;
        this.panel = shipPanel;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onClick() {
        this.loadout.hangar.setDeployed(true);
        StationScreen.getInstance().refreshAll();
        // Hiding the hangar is what lets HangarLoadoutPanel.update reach its deployed check and
        // highlight the launch button.
        this.loadout.hangar.setVisible(false);
        this.loadout.panel.showMessage(Texts.get(870));
    }
}
