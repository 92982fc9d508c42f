/*
 * Click action for the item info panel's close button; each click calls that panel's dismiss
 * method.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class CloseListener implements ClickAction {
    final ItemInfoPanel panel;

    CloseListener(ItemInfoPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick() {
        this.panel.dismiss();
    }
}
