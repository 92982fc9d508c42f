/*
 * Turns each incoming GCM message into a system notification and, when the message carries an id,
 * reports it through a subclass hook. onMessageReceived is final: it reads the bundle keys, picks
 * the intent a tap should launch, builds the notification, optionally downloads a large icon,
 * posts the notification and then acknowledges. Subclasses only supply the default activity and
 * the acknowledgement handling.
 */
package fi.braretec.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import fi.braretec.battleprequel.st.R;

import java.io.InputStream;
import java.net.URL;

/**
 * Subclasses must be declared as a service in AndroidManifest.xml with an intent filter
 * for the action com.google.android.c2dm.intent.RECEIVE.
 */
public abstract class AbstractGcmListenerService extends GcmListenerService{

	@Override
	public final void onMessageReceived(String from, Bundle bundle) {
		   Log.d("MyGcmListenerService", "from: "+from+" bundle: "+bundle.toString());
           String title = bundle.getString("title");
           String msg = bundle.getString("text");
           String link = bundle.getString("openUrl");
           String largeIcon = bundle.getString("largeIconUrl");
           String openGame = bundle.getString("openGame");
           String acknowledge = bundle.getString("messageId");
           Context context = getBaseContext();
           // The default tap target is the subclass activity. openUrl wins over openGame, so the
           // Play store page is used only when no openUrl is given.
           Intent resultIntent = new Intent(context, getActivityClass());
           if(link!=null){
             //open the given web page
               resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
               resultIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
           }
           else if(openGame!=null){
            //no link param given open game page from play store
               resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + openGame));
               resultIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
           }
           NotificationManager notMan = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

           Notification.Builder notification = new Notification.Builder(context)
                   .setContentTitle(title).setContentText(msg)
                  .setSmallIcon(R.drawable.icon);
           // build() adds Notification.FLAG_SHOW_LIGHTS to DEFAULT_LIGHTS
           notification.setDefaults(Notification.DEFAULT_LIGHTS);
           notification.setAutoCancel(true);

           // The icon is fetched and decoded on the thread running this callback, before the
           // notification is posted. Any failure, such as a bad URL or a network error, is only
           // printed, and the notification is still shown without the icon.
           if(largeIcon!=null){
               try {
                   //This code will show large icon
                   URL url = new URL(largeIcon);
                  InputStream in = url.openStream();
                  notification.setLargeIcon(BitmapFactory.decodeStream(in));
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }
           // Request code 0 with FLAG_UPDATE_CURRENT means an existing matching PendingIntent is
           // reused with this intent's extras, instead of a new one being created.
           PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent,PendingIntent. FLAG_UPDATE_CURRENT);
           notification.setContentIntent(resultPendingIntent);

           // The fixed id 1234 makes every message replace the previous notification rather than
           // stack beside it. Acknowledgement runs only after the notification is posted.
           notMan.notify(1234, notification.build());
           if(acknowledge!=null){
               acknowledgeMessage(acknowledge);
           }
	}

    public abstract void acknowledgeMessage(String acknowledge);
    public abstract Class<?> getActivityClass();
}
