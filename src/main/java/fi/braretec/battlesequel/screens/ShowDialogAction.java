/*
 * Click action that has its popup start a transition to a new LeaderboardScreen, passing an empty
 * string and 43.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.LeaderboardScreen;
import fi.braretec.framework.screen.ClickAction;

final class ShowDialogAction
    implements ClickAction
{

    final SelectLevelPopup popup;


    ShowDialogAction(SelectLevelPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public final void onClick() {
        popup.startTransition("", 43, new LeaderboardScreen());
    }
}
