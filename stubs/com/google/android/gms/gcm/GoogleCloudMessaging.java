/*
 * Stand-in for Google Cloud Messaging's GoogleCloudMessaging (see GcmListenerService): the scope of a
 * messaging token.
 */
package com.google.android.gms.gcm;

public final class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";

    private GoogleCloudMessaging() {
    }
}
