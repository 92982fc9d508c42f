/*
 * Click handler for the purchase panel's upper buy button. It asks the platform billing service to
 * buy the single product the panel was built for, then closes the panel's active popup.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickAction;

final class BuyEpisodeAction
    implements ClickAction
{

    final PurchasePanel panel;
    final SelectLevelPopup popup;


    BuyEpisodeAction(PurchasePanel purchasepanel, SelectLevelPopup selectlevelpopup)
    {
        panel = purchasepanel;
        popup = selectlevelpopup;
    }

    @Override
    public final void onClick()
    {
        Game.getInstance().platform.getBilling().purchase(panel.iap.toString());
        panel.popup.closeActive();
    }
}
