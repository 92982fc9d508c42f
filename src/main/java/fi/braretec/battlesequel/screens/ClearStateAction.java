/*
 * Click action tied to one SelectLevelPopup; a click only passes false to that popup's close
 * method.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class ClearStateAction
    implements ClickAction
{

    final SelectLevelPopup popup;


    ClearStateAction(SelectLevelPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public final void onClick() {
        // Closes the popup unconfirmed.
        popup.close(false);
    }
}
