/*
 * Deferred history restore that restorePurchases parks while disconnected; run queries in-app
 * history through QueryInAppListener.
 */
package fi.braretec.framework.platform;

final class QueryInAppRunnable implements Runnable {
   final BillingHelper outer;

   QueryInAppRunnable(BillingHelper outer) {
      this.outer = outer;
   }

   @Override
   public final void run() {
      this.outer.client.queryPurchaseHistoryAsync("inapp", new QueryInAppListener(this));
   }
}
