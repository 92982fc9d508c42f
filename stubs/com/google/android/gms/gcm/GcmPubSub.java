/*
 * Stand-in for Google Cloud Messaging's GcmPubSub (see GcmListenerService): the topics each token is
 * subscribed to, kept in this process.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public final class GcmPubSub {
    private static final GcmPubSub INSTANCE = new GcmPubSub();

    private final Set<String> subscriptions = new HashSet<>();

    private GcmPubSub() {
    }

    public static GcmPubSub getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void subscribe(String registrationToken, String topic, Bundle extras) {
        // Records the pair locally; GCM's own call contacts the server and can throw IOException.
        subscriptions.add(registrationToken + " " + topic);
    }

    public synchronized void unsubscribe(String registrationToken, String topic) {
        subscriptions.remove(registrationToken + " " + topic);
    }
}
