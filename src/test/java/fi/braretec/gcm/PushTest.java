/*
 * Runs the push path end to end under Robolectric against a BackendStandIn. Starting the launcher
 * must start RegistrationIntentService. Running that intent stores a token under "gcmtoken" in the
 * default preferences, and the backend must list that token as registered. A RECEIVE intent
 * carrying a title, text and message id then goes to GcmMessageListenerService. That service must
 * post notification 1234 with the intent's title and report the message id back to the backend.
 */
package fi.braretec.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import fi.braretec.backend.BackendStandIn;
import fi.braretec.framework.platform.AndroidLauncher;
import fi.braretec.framework.platform.AndroidRun;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registration stores the token and reports it; a received message posts its notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test(timeout = 60000)
    public void registrationReportsTokenAndMessageIsNotified() throws Exception {
        // Taken before the launcher starts, so the launcher's calls reach it; the finally block
        // stops it even when an assertion fails.
        BackendStandIn backend = AndroidRun.backend();
        Context context = RuntimeEnvironment.getApplication();
        try {
            // the registration the launcher starts
            AndroidLauncher launcher = AndroidRun.start();
            Intent registration = shadowOf(launcher).getNextStartedService();
            assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
            // Robolectric only records started services and does not run them, so the recorded
            // intent is handed to the service here and handled on this thread.
            Robolectric.buildIntentService(RegistrationIntentService.class, registration).create().handleIntent();
            String token = PreferenceManager.getDefaultSharedPreferences(context).getString("gcmtoken", null);
            assertTrue(backend.isGcmRegistered(token));

            Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "sender")
                    .putExtra("title", "News").putExtra("text", "A new episode").putExtra("messageId", "m1");
            // Calls onStartCommand synchronously with flags 0 and startId 1, as if the system had
            // delivered the message.
            Robolectric.buildService(GcmMessageListenerService.class, message).create().startCommand(0, 1);
            Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getNotification(1234);
            assertEquals("News", shown.extras.getString(Notification.EXTRA_TITLE));
            // The backend must hold exactly "m1", the messageId extra, which shows that the
            // service reported the message it handled.
            assertEquals(Collections.singletonList("m1"), backend.getGcmReceived());
        } finally {
            backend.stop();
        }
    }
}
