/*
 * Click action that sets every product's stored purchase preference to 0, then asks the platform
 * billing service to restore purchases.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickAction;

final class ResetPurchasesAction
    implements ClickAction
{

    final SelectLevelPopup popup;


    ResetPurchasesAction(SelectLevelPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public final void onClick()
    {
        // Clears the stored purchase flag of every product.
        SelectLevelPopup.IAP aiap[];
        int j = (aiap = SelectLevelPopup.IAP.values()).length;
        for(int i = 0; i < j; i++) {
            SelectLevelPopup.IAP iap = aiap[i];
            // Each key is "iap" followed by the product's toString text.
            Game.savePreference((new StringBuilder("iap")).append(iap.toString()).toString(), 0);
        }

        Game.getInstance().platform.getBilling().restorePurchases();
    }
}
