/*
 * Click handler for the purchase panel's cancel button. It closes the panel's active popup and
 * requests no purchase.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class CancelPurchaseAction
    implements ClickAction
{

    final PurchasePanel panel;
    final SelectLevelPopup popup;


    CancelPurchaseAction(PurchasePanel purchasepanel, SelectLevelPopup selectlevelpopup)
    {
        panel = purchasepanel;
        popup = selectlevelpopup;
    }

    @Override
    public final void onClick()
    {
        panel.popup.closeActive();
    }
}
