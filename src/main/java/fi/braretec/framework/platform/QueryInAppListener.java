/*
 * Same filter as PurchasesResponseListener, reached through the deferred QueryInAppRunnable: a
 * code 0 reply with a list goes to its BillingHelper's handlePurchases.
 */
package fi.braretec.framework.platform;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import java.util.List;

final class QueryInAppListener implements PurchaseHistoryResponseListener {
   final QueryInAppRunnable outer;

   QueryInAppListener(QueryInAppRunnable outer) {
      this.outer = outer;
   }

   @Override
   public final void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchases) {
      if (responseCode == 0 && purchases != null) {
         this.outer.outer.handlePurchases(purchases);
      }
   }
}
