/*
 * Stand-in for Play Billing's SkuDetails under the obfuscated name the code imports (see
 * BillingClient): a product as the store describes it in JSON. c() is the product id, d() the price
 * as the store shows it, e() the title, a() the description, b() the product type. The stand-in
 * store has no products, so none is ever made.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class w {
    private final JSONObject parsedJson;

    w(String jsonSkuDetails) throws JSONException {
        this.parsedJson = new JSONObject(jsonSkuDetails);
    }

    public String a() {
        return parsedJson.optString("description");
    }

    public String b() {
        return parsedJson.optString("type");
    }

    public String c() {
        return parsedJson.optString("productId");
    }

    public String d() {
        return parsedJson.optString("price");
    }

    public String e() {
        return parsedJson.optString("title");
    }
}
