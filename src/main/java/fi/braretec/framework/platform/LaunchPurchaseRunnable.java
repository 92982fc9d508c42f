/*
 * Deferred purchase launch: BillingHelper.purchase parks it while disconnected and
 * onBillingSetupFinished runs it, reading the helper's client at run time.
 */
package fi.braretec.framework.platform;

import com.android.billingclient.api.BillingFlowParams;

final class LaunchPurchaseRunnable implements Runnable {
   final BillingHelper billing;
   final BillingFlowParams purchase;

   LaunchPurchaseRunnable(BillingHelper billing, BillingFlowParams purchase) {
      this.billing = billing;
      this.purchase = purchase;
   }

   @Override
   public final void run() {
      this.billing.client.launchBillingFlow(this.billing.activity, this.purchase);
   }
}
