/*
 * Stand-in for Play Billing's Purchase (see BillingClient): a purchase as the store signed it, its
 * JSON and the base64 signature over that JSON. b() is the product id, c() the purchase token. The
 * stand-in store makes none; only a caller's own new Purchase(...) records one.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject parsedJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getPackageName() {
        return parsedJson.optString("packageName");
    }

    public String b() {
        return parsedJson.optString("productId");
    }

    public String c() {
        return parsedJson.optString("purchaseToken");
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
