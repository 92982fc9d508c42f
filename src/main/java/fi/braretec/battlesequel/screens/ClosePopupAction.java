/*
 * Click handler for a TextPopup's close button; it closes the secondary popup of the
 * SelectLevelPopup that the TextPopup holds.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class ClosePopupAction implements ClickAction {
    final TextPopup textPopup;
    final SelectLevelPopup popup;

    ClosePopupAction(TextPopup textPopup, SelectLevelPopup full) {
        this.textPopup = textPopup;
        this.popup = full;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onClick() {
        this.textPopup.popup.closeSecondary();
    }
}
