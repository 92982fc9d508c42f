/*
 * Click action whose only effect is the static SelectLevelPopup.stopCurrentScreen call, whatever
 * popup it was built with.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class ReloadAction
    implements ClickAction
{

    final SelectLevelPopup popup;


    ReloadAction(SelectLevelPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public final void onClick() {
        SelectLevelPopup.stopCurrentScreen();
    }
}
