/*
 * Defend button handler on the hangar loadout panel: it shows a text message on the ship panel and
 * puts the hangar on the blue side. While the hangar has no command, HangarLoadoutPanel.update
 * then highlights the defend button.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.Texts;

import fi.braretec.framework.screen.ClickAction;

final class DefendButtonAction implements ClickAction {
    final ShipPanel panel;
    final HangarLoadoutPanel loadout;

    DefendButtonAction(HangarLoadoutPanel hangarLoadoutPanel, ShipPanel shipPanel) {
        this.loadout = hangarLoadoutPanel;
        this.panel = shipPanel;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onClick() {
        // The message goes through loadout.panel, the ShipPanel the loadout was built with.
        this.loadout.panel.showMessage(Texts.get(873));
        this.loadout.hangar.setBlueSide(true);
    }
}
