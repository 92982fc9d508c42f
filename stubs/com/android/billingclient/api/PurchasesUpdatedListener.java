/*
 * Stand-in for Play Billing's PurchasesUpdatedListener (see BillingClient): the end of a purchase flow.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
