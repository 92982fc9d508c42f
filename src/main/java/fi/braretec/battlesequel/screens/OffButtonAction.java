/*
 * Off button handler, the counterpart of DefendButtonAction: it shows its message and takes the
 * hangar off the blue side. While no command is set, the panel then highlights the off button.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.Texts;

import fi.braretec.framework.screen.ClickAction;

final class OffButtonAction implements ClickAction {
    final ShipPanel panel;
    final HangarLoadoutPanel loadout;

    OffButtonAction(HangarLoadoutPanel hangarLoadoutPanel, ShipPanel shipPanel) {
        this.loadout = hangarLoadoutPanel;
        this.panel = shipPanel;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onClick() {
        this.loadout.panel.showMessage(Texts.get(874));
        this.loadout.hangar.setBlueSide(false);
    }
}
