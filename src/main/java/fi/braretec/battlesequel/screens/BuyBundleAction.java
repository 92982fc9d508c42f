/*
 * Click handler for the purchase panel's lower buy button. It asks the platform billing service to
 * buy the bundle1 product and then closes the active popup held by the panel's popup.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickAction;

final class BuyBundleAction
    implements ClickAction
{

    final PurchasePanel panel;
    final SelectLevelPopup popup;


    BuyBundleAction(PurchasePanel purchasepanel, SelectLevelPopup selectlevelpopup)
    {
        panel = purchasepanel;
        popup = selectlevelpopup;
    }

    @Override
    public final void onClick()
    {
        Game.getInstance().platform.getBilling().purchase(SelectLevelPopup.IAP.bundle1.toString());
        panel.popup.closeActive();
    }
}
