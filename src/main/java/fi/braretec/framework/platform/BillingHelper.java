/*
 * Wraps the billing client: connects on construction, queries inventory, launches purchases and
 * restores purchase history. When not connected, purchase and restorePurchases start a connection
 * and park one pending Runnable, which onBillingSetupFinished runs once setup returns code 0; a
 * successful setup with nothing pending restores purchases instead. Purchase lists from updates
 * and history go through handlePurchases to ProcessPurchasesRunnable, which checks them with
 * verifySignature away from the calling thread.
 */
package fi.braretec.framework.platform;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import fi.braretec.framework.Game;
import fi.braretec.framework.store.InventoryItem;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Future;

public final class BillingHelper implements BillingClientStateListener, PurchasesUpdatedListener, BillingCallbacks {
   BillingClient client;
   private final String publicKey;
   final Activity activity;
   String tag = "BillingHelper";
   private volatile boolean connected;
   /**
    * Holds at most one deferred action; a second purchase or restore before the connection is up
    * replaces the first.
    */
   private volatile Runnable pendingAction;

   public BillingHelper(Activity activity, String key) {
      this.publicKey = key;
      // The client reports purchase updates back to this object, and startConnection reports setup
      // to onBillingSetupFinished.
      this.client = BillingClient.newBuilder(activity).setListener(this).build();
      this.activity = activity;
      this.client.startConnection(this);
   }

   @Override
   public final Future<List<InventoryItem>> queryInventory(List<String> productIds) {
      if (!this.connected) {
         this.client.startConnection(this);
      }

      // The query is submitted at once without waiting for a connection that was just started.
      return Game.executor.submit(new InventoryQuery(this, productIds));
   }

   @Override
   public final void purchase(String pid) {
      // In-app product type, the same "inapp" type the history queries use.
      BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSku(pid).setType("inapp").build();
      if (!this.connected) {
         this.client.startConnection(this);
         this.pendingAction = new LaunchPurchaseRunnable(this, flowParams);
      } else {
         this.client.launchBillingFlow(this.activity, flowParams);
      }
   }

   @Override
   public final void restorePurchases() {
      if (this.connected) {
         this.client.queryPurchaseHistoryAsync("inapp", new PurchasesResponseListener(this));
      } else {
         this.client.startConnection(this);
         this.pendingAction = new QueryInAppRunnable(this);
      }
   }

   public final void disconnect() {
      // Ends only a ready client and then clears the field; a client that is not ready is kept.
      if (this.client != null && this.client.isReady()) {
         this.client.endConnection();
         this.client = null;
      }
   }

   @Override
   public final void onPurchasesUpdated(int resultCode, List<Purchase> purchases) {
      // Only result code 0 with a list passes purchases on; any other code is ignored.
      if (resultCode == 0 && purchases != null) {
         this.handlePurchases(purchases);
      }
   }

   final void handlePurchases(List<Purchase> purchases) {
      ProcessPurchasesRunnable task = new ProcessPurchasesRunnable(this, purchases);
      // Uses the shared executor when Game has one, otherwise a new thread, so verification never
      // runs on the calling thread.
      if (Game.executor != null) {
         Game.executor.execute(task);
      } else {
         Thread checkThread = new Thread(task);
         checkThread.start();
      }
   }

   boolean verifySignature(String signedData, String signature) {
      boolean verified = false;

      try {
         String key = this.publicKey;
         // Any empty input fails before the key is parsed; an IOException during verification also
         // ends in false.
         if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(key) || TextUtils.isEmpty(signature)) {
            com.android.billingclient.a.a.b("IABUtil/Security", "Purchase verification failed: missing data.");
            return false;
         }

         verified = SignatureVerifier.verify(SignatureVerifier.generatePublicKey(key), signedData, signature);
      } catch (IOException e) {
         Log.e(this.tag, "Got an exception trying to validate a purchase: " + e);
      }

      return verified;
   }

   @Override
   public final void onBillingServiceDisconnected() {
      this.connected = false;
      Log.d(this.tag, "onBillingServiceDisconnected disconnected ");
   }

   @Override
   public final void onBillingSetupFinished(int responseCode) {
      // Cleared first so a failed setup leaves the helper marked disconnected.
      this.connected = false;
      if (responseCode == 0) {
         this.connected = true;
         Log.d(this.tag, "onBillingSetupFinished is connected");
         // The pending action is cleared after it runs; with none pending, each successful connect
         // restores purchases, which now queries history right away because connected is true.
         if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
         } else {
            this.restorePurchases();
         }
      } else {
         Log.d(this.tag, "onBillingSetupFinished failed to connect");
      }
   }
}
