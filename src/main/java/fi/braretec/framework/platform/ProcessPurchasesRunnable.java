/*
 * Checks each purchase off the calling thread and hands the outcome to the game loop. A purchase
 * whose original JSON and signature fail verifySignature is logged and skipped; the rest are
 * checked with BackendVerifier, and each gets a PurchaseResultRunnable posted to Gdx carrying the
 * backend result.
 */
package fi.braretec.framework.platform;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.badlogic.gdx.Gdx;

import fi.braretec.framework.persistence.BackendVerifier;

import java.util.List;

final class ProcessPurchasesRunnable implements Runnable {
   final BillingHelper billing;
   final List purchases;

   ProcessPurchasesRunnable(BillingHelper billing, List purchases) {
      this.billing = billing;
      this.purchases = purchases;
   }

   @Override
   public final void run() {
      for (Purchase purchase : (List<Purchase>) this.purchases) {
         String signatureBase64 = purchase.getOriginalJson();
         String signature = purchase.getSignature();
         if (!this.billing.verifySignature(signatureBase64, signature)) {
            Log.i(this.billing.tag, "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
         } else {
            String packageName = purchase.getPackageName();
            // An empty package name is replaced with the activity's own before backend
            // verification.
            if (packageName.equals("")) {
               packageName = this.billing.activity.getPackageName();
               Log.d(this.billing.tag, "packageName empty: setting:" + packageName);
            }

            boolean backendValid = false;

            try {
               // Any exception leaves backendValid false, so the purchase is still posted but with
               // false, which PurchaseResultRunnable ignores.
               backendValid = BackendVerifier.verifyPurchase(packageName, purchase.b(), purchase.c());
            } catch (Exception e) {
               e.printStackTrace();
               Log.e(this.billing.tag, "Failed to verify: " + e.toString());
            }

            Log.d(this.billing.tag, "Got a verified purchase:  package:" + packageName + " " + purchase.b() + " backendValid:" + backendValid);
            Gdx.app.postRunnable(new PurchaseResultRunnable(this.billing, backendValid, purchase));
         }
      }
   }
}
