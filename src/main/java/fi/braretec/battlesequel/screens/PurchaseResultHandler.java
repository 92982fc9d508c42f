/*
 * Billing callback that records a purchase. It stores the product id in
 * SelectLevelPopup.pendingProductId, sets the matching save-game unlock flags to 1, and then
 * raises SelectLevelPopup.purchaseReady.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.billing.PurchaseSink;

public final class PurchaseResultHandler
    implements PurchaseSink
{

    @Override
    public final void onPurchase(String s)
    {
        SelectLevelPopup.pendingProductId = s;
        try
        {
            // valueOf throws for null or for an id that names no IAP constant; the catch swallows
            // it and purchaseReady is still set.
            SelectLevelPopup.IAP popup_iap = SelectLevelPopup.IAP.valueOf(s);
            switch (popup_iap)
            {
            case bundle1:
                Battlestation.saveGame.e2u = 1;
                Battlestation.saveGame.e3u = 1;
                Battlestation.saveGame.e4u = 1;
                Battlestation.saveGame.e5u = 1;
                // For the bundle, all four flags are set and the stored id is replaced by a
                // display label.
                SelectLevelPopup.pendingProductId = "Episode Bundle";
                break;
            case episode2:
                Battlestation.saveGame.e2u = 1;
                break;
            case episode3:
                Battlestation.saveGame.e3u = 1;
                break;
            case episode4:
                Battlestation.saveGame.e4u = 1;
                break;
            case episode5:
                Battlestation.saveGame.e5u = 1;
                break;
            default:
                break;
            }
        }
        catch (Exception exception)
        {
            // Unknown product ids unlock nothing.
        }
        SelectLevelPopup.purchaseReady = true;
    }

    public PurchaseResultHandler()
    {
    }
}
