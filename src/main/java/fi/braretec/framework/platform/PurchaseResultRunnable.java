/*
 * Runs on the Gdx application thread after ProcessPurchasesRunnable posts it, and passes a
 * backend-confirmed purchase to the game's PurchaseSink; a false result does nothing.
 */
package fi.braretec.framework.platform;

import com.android.billingclient.api.Purchase;

import fi.braretec.framework.Game;
import fi.braretec.framework.billing.PurchaseSink;

final class PurchaseResultRunnable implements Runnable {
   final BillingHelper outer;
   final boolean success;
   final Purchase purchase;

   PurchaseResultRunnable(BillingHelper outer, boolean success, Purchase purchase) {
      this.outer = outer;
      this.success = success;
      this.purchase = purchase;
   }

   @Override
   public final void run() {
      PurchaseSink sink = Game.getInstance().getPurchaseSink();
      if (this.success) {
         sink.onPurchase(this.purchase.b());
      }
   }
}
