/*
 * Stand-in for Play Billing's PurchaseHistoryResponseListener (see BillingClient): the purchases made
 * earlier.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchases);
}
