/*
 * Stand-in for Play Billing's SkuDetailsResponseListener under the obfuscated name the code imports
 * (see BillingClient): a(details) receives the details of the products asked for.
 */
package com.android.billingclient.api;

import java.util.List;

public interface aa {
    void a(List<w> skuDetailsList);
}
