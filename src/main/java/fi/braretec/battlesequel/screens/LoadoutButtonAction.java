package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

/**
 * Resets the panel scroll, opens an ItemPopup for this hangar through startTransition, and presses
 * its loadout button right away.
 */
final class LoadoutButtonAction implements ClickAction {
    final ShipPanel panel;
    final HangarLoadoutPanel loadout;

    LoadoutButtonAction(HangarLoadoutPanel hangarLoadoutPanel, ShipPanel shipPanel) {
        this.loadout = hangarLoadoutPanel;
        this.panel = shipPanel;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onClick() {
        this.loadout.panel.messageTimer = 0.0f;
        ItemPopup itemPopup = new ItemPopup(StationScreen.getInstance(), this.loadout.hangar);
        StationScreen.getInstance().startTransition("", 20, itemPopup);
        itemPopup.pressLoadoutButton();
    }
}
