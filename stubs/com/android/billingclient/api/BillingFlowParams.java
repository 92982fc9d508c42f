/*
 * Stand-in for Play Billing's BillingFlowParams (see BillingClient): what a purchase flow buys.
 */
package com.android.billingclient.api;

/**
 * Keeps the product id and type, without the public getters Play Billing's class has.
 */
public final class BillingFlowParams {
    final String sku;
    final String type;

    private BillingFlowParams(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String sku;
        private String type;

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(sku, type);
        }
    }
}
