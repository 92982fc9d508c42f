/*
 * Runs on Game.executor for BillingHelper.queryInventory and turns the asynchronous product query
 * into a blocking call. It requests the given ids as in-app products, lets InventoryResultListener
 * fill a list and raise a flag, and returns the list once the flag is up.
 */
package fi.braretec.framework.platform;

import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

final class InventoryQuery implements Callable {
   final BillingHelper helper;
   final List skus;

   InventoryQuery(BillingHelper helper, List skus) {
      this.helper = helper;
      this.skus = skus;
   }

   @Override
   public final Object call() throws Exception {
      SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
      params.setSkusList(this.skus).setType("inapp");
      ArrayList result = new ArrayList();
      AtomicBoolean done = new AtomicBoolean(false);
      this.helper.client.querySkuDetailsAsync(params.build(), new InventoryResultListener(this, result, done));

      // Block until the listener has collected the details
      while (!done.get()) {
         // Polling every 20 ms adds up to about 20 ms of delay after the listener finishes.
         Thread.sleep(20L);
      }

      return result;
   }
}
