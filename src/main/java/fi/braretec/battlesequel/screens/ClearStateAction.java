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
        // Both popup hooks are called with false, in this order.
        SelectLevelPopup.access$1600(popup, false);
        SelectLevelPopup.access$1800(popup, false);
    }
}
