/*
 * Receives the purchase history reply for BillingHelper.restorePurchases; only code 0 with a
 * non-null list is passed to handlePurchases, anything else is dropped.
 */
package fi.braretec.framework.platform;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import java.util.List;

final class PurchasesResponseListener implements PurchaseHistoryResponseListener {
   final BillingHelper outer;

   PurchasesResponseListener(BillingHelper outer) {
      this.outer = outer;
   }

   @Override
   public final void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchases) {
      if (responseCode == 0 && purchases != null) {
         this.outer.handlePurchases(purchases);
      }
   }
}
