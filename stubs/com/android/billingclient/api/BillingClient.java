/*
 * Stand-in for Play Billing's BillingClient (com.android.billingclient, which can't be had): a store
 * that sells nothing, so every answer is unpaid. The connection comes up at once; product details are
 * none, the purchase history is empty and a purchase flow ends with the item unavailable. It answers on
 * the calling thread. Only the members the code calls.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;

public final class BillingClient {
    /** Response codes of Play Billing. */
    static final int OK = 0;
    static final int ITEM_UNAVAILABLE = 4;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // Ignores the context, which Play Billing uses to reach the store's service.
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        // Reports OK at once; Play Billing connects asynchronously and can report failure or a
        // disconnect.
        stateListener.onBillingSetupFinished(OK);
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /** Nothing is for sale: the flow ends at once, unpaid. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        listener.onPurchasesUpdated(ITEM_UNAVAILABLE, null);
        return ITEM_UNAVAILABLE;
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
        historyListener.onPurchaseHistoryResponse(OK, Collections.<Purchase>emptyList());
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, aa detailsListener) {
        detailsListener.a(Collections.<w>emptyList());
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
