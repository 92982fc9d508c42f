/*
 * Fetches the GCM registration token for a sender id and compares it with the one kept in default
 * shared preferences under "gcmtoken". When the token has changed, it moves the topic
 * subscriptions from the old token to the new one. Subclasses supply the sender id, the topics and
 * whether the new token is stored.
 */
package fi.braretec.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import fi.braretec.framework.Game;

import java.io.IOException;

/**
 * Subclasses must be declared as a service in AndroidManifest.xml.
 */
public abstract class AbstractRegistrationIntentService extends IntentService {
	public AbstractRegistrationIntentService() {
		super("RegIntentService");
	}
	private static final String TAG = "RegIntentService";
 
  	@Override
	protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String oldToken = sharedPreferences.getString("gcmtoken", null);
        try {

			// The lock is the interned TAG literal, so runs wait for each other and for any other
			// code locking the same string. Any exception, including one from a subscription call,
			// is only logged and ends the run.
			synchronized (TAG) {
		        InstanceID instanceID = InstanceID.getInstance(this);



                String token = instanceID.getToken(getSenderId(), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

				
				Log.i(TAG, "GCM Registration old Token present: " +(oldToken != null));
				Log.i(TAG, "GCM Registration new Token received");

				if(!token.equals(oldToken)){
                    // Subscriptions change even when shouldStoreToken returns false. For example,
                    // with A stored, B new and storing refused: B is subscribed, A is
                    // unsubscribed, and the next run still compares against A.
                    if(shouldStoreToken(oldToken, token)){
                        sharedPreferences.edit().putString("gcmtoken", token).commit();
                    }

					// Subscribe to topics.
                    updateSubscriptions(token, true);
                    if(oldToken!=null)
                        updateSubscriptions(oldToken, false);
				} 
				else{
					Log.d(TAG, "token is the same");
				}
			}

		} catch (Exception e) {
			Log.d(TAG, "Failed to complete token refresh", e);
		}
	
	}

    public abstract String getSenderId();

    public abstract String[] getTopics();
	
	private void updateSubscriptions(String token, boolean subscribe) throws IOException {
		GcmPubSub pubSub = GcmPubSub.getInstance(this);
		String[] topics = getTopics();
		// only the first topic is used
		for (int i = 0; i <= 0; i++) {
	        String topic = topics[0];
	        if (subscribe){
		        pubSub.subscribe(token, "/topics/"+topic, null);
		        Log.d(TAG, "subscribing to topic "+topic);
	        }
	        else{
	            pubSub.unsubscribe(token, "/topics/"+topic);
	            Log.d(TAG, "unsubscribe to topic "+topic);
	        }
		}
		//in debug mode also use the debug topic
		if(Game.debug){
			if (subscribe){
				pubSub.subscribe(token, "/topics/debug", null);
				Log.d(TAG, "subscribing to debug topics");
			}
			else{
				pubSub.unsubscribe(token, "/topics/debug");
				Log.d(TAG, "unsubscribe to debug topics");
			}
		}
	}

    /**
     * @return true if the new token should be stored
     */
    public abstract boolean shouldStoreToken(String oldToken, String token) ;
}
