/*
 * Stand-in for Play Billing's SkuDetails under the obfuscated name the code imports (see
 * BillingClient): c() is the product id, d() the price as the store shows it. The stand-in store has
 * no products, so none is ever made.
 */
package com.android.billingclient.api;

public final class w {
    private final String sku;
    private final String price;

    w(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String c() {
        return sku;
    }

    public String d() {
        return price;
    }
}
