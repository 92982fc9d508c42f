/*
 * Stand-in for Play Billing's internal logger under the obfuscated name the code calls
 * (com.android.billingclient.a.a): b(tag, message) logs a warning.
 */
package com.android.billingclient.a;

import android.util.Log;

public final class a {
    private a() {
    }

    public static void b(String tag, String msg) {
        Log.w(tag, msg);
    }
}
