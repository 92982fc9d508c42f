/*
 * Stand-in for Google's InstanceID (com.google.android.gms.iid, which can't be had): a messaging token
 * per sender and scope, made once at random and kept in the app's own preferences until its data is
 * cleared.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

public final class InstanceID {
    private final SharedPreferences prefs;

    private InstanceID(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE));
    }

    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) {
        String key = authorizedEntity + "|" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            // Made locally at random; InstanceID asks the GCM server for it, blocking, and can
            // throw IOException.
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, token).commit();
        }
        return token;
    }
}
