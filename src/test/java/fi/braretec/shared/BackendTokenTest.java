/*
 * Checks that GcmClient gets a token through a signed request and recovers when a later server
 * refuses it. The config line gives app n1app the secret n1secret. The second server reuses the
 * first one's port, so the same client, still holding its token, meets a server that never issued
 * that token, and register must still succeed.
 */
package fi.braretec.shared;

import static org.junit.Assert.assertTrue;

import fi.braretec.backend.BackendStandIn;
import fi.braretec.shared.Services.GcmClient;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Signed token requests and token renewal against the backend stand-in on loopback. */
public class BackendTokenTest {

    @Test(timeout = 60000)
    public void signedRequestGetsTokenAndRefusedTokenIsRenewed() throws Exception {
        List<String> config = Collections.singletonList("app n1app n1secret");
        BackendStandIn first = new BackendStandIn(0, config);
        int port = first.getPort();
        // These are static fields, so they stay set for any later code in the same JVM.
        MonitorClient.useLocalServer = true;
        MonitorClient.localBaseUrl = "http://localhost:" + port;
        GcmClient gcm = new GcmClient("n1app", "n1secret");
        try {
            assertTrue(gcm.register("player"));
        } finally {
            first.stop();
        }
        // a new stand-in on the same port knows no token: it refuses the cached one, the client renews it
        BackendStandIn second = new BackendStandIn(port, config);
        try {
            assertTrue(gcm.register("player"));
        } finally {
            second.stop();
        }
    }
}
