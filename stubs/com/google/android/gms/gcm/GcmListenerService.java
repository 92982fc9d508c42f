/*
 * Stand-in for Google Cloud Messaging's GcmListenerService (com.google.android.gms.gcm, which can't be
 * had): a service that hands each message it is started with (action
 * com.google.android.c2dm.intent.RECEIVE, the sender in the extra "from", the data in the other
 * extras) to onMessageReceived. It answers on the calling thread. Only the members the code uses.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    /** Called with each received message. */
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            // Every intent with extras becomes a message; GCM's service sends deleted-message and
            // send events to other callbacks.
            onMessageReceived(intent.getStringExtra("from"), intent.getExtras());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
