package fi.braretec.framework.platform;

import fi.braretec.backend.BackendStandIn;
import fi.braretec.framework.Game;
import fi.braretec.framework.billing.PurchaseSink;
import fi.braretec.framework.persistence.BackendVerifier;
import fi.braretec.shared.MonitorClient;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;

/**
 * Test support: the Android launcher with a small game in place of the sequel, started under
 * Robolectric (libGDX's GL view is created but never draws). The game keeps the purchases it gets.
 */
public class TestLauncher extends AndroidLauncher {
    final List<String> purchases = new CopyOnWriteArrayList<>();

    static TestLauncher start() {
        return Robolectric.buildActivity(TestLauncher.class).setup().get();
    }

    /** Starts the backend stand-in, which knows the launcher's app, and points the client at it. */
    public static BackendStandIn backend() throws IOException {
        BackendStandIn backend = new BackendStandIn(0,
                Collections.singletonList("app " + BackendVerifier.APP_ID + " " + BackendVerifier.APP_SECRET));
        MonitorClient.useLocalServer = true;
        MonitorClient.localBaseUrl = "http://localhost:" + backend.getPort();
        return backend;
    }

    @Override
    protected Game createGame() {
        return new Game("test", "1", 480, 800, null) {
            @Override
            protected void createScreens() {
            }

            @Override
            public PurchaseSink getPurchaseSink() {
                return purchases::add;
            }
        };
    }
}
