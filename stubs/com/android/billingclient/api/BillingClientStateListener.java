/*
 * Stand-in for Play Billing's BillingClientStateListener (see BillingClient): the connection's
 * callbacks.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
