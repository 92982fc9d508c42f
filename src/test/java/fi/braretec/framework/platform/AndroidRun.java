/*
 * Starts the app under Robolectric the way Android would: it looks up the package's launch intent,
 * builds the activity class it names, and runs it through setup. The test backend serves the
 * launcher's app id and secret, and MonitorClient is pointed at it. Tests call backend before
 * start, so the launcher's client already uses the local URL.
 */
package fi.braretec.framework.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import fi.braretec.backend.BackendStandIn;
import fi.braretec.framework.persistence.BackendVerifier;
import fi.braretec.shared.MonitorClient;

import java.io.IOException;
import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support: the activity the manifest's launch intent names (AndroidLauncher with the sequel),
 * started under Robolectric as Android starts it (libGDX's GL view is created but never draws), and
 * the backend stand-in.
 */
public final class AndroidRun {
    public static AndroidLauncher start() {
        Context context = RuntimeEnvironment.getApplication();
        // The activity comes from the manifest's launch intent, so the test starts whatever class
        // the manifest names and not a hard-coded one.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            Class<? extends Activity> activity = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume; the cast assumes the
            // launch activity is an AndroidLauncher.
            return (AndroidLauncher) Robolectric.buildActivity(activity, launch).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the backend stand-in, which knows the launcher's app, and points the client at it. */
    public static BackendStandIn backend() throws IOException {
        // The backend is given port 0 and one app entry; the client URL uses getPort, so it
        // follows whatever port the backend reports.
        BackendStandIn backend = new BackendStandIn(0,
                Collections.singletonList("app " + BackendVerifier.APP_ID + " " + BackendVerifier.APP_SECRET));
        MonitorClient.useLocalServer = true;
        MonitorClient.localBaseUrl = "http://localhost:" + backend.getPort();
        return backend;
    }
}
