package fi.braretec.shared.lobby;

import static org.junit.Assert.assertEquals;

import fi.braretec.backend.BackendStandIn;
import fi.braretec.shared.Message2;
import fi.braretec.shared.MonitorClient;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;

/** N3: the lobby takes its instance from the backend stand-in and announces to it (a loopback peer). */
public class AutoLobbyTest {

    @Test(timeout = 60000)
    public void findsInstanceAndAnnounces() throws Exception {
        try (ServerSocket instance = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            instance.setSoTimeout(10000);
            BackendStandIn backend = new BackendStandIn(0,
                    Arrays.asList("app n3app n3secret", "instance eu localhost:" + instance.getLocalPort()));
            MonitorClient.useLocalServer = true;
            MonitorClient.localBaseUrl = "http://localhost:" + backend.getPort();
            try {
                AutoLobby lobby = new AutoLobby("eu", "n3app", "n3secret");
                try (Socket peer = instance.accept()) {
                    peer.setSoTimeout(10000);
                    peer.getOutputStream().write(Message2.encodeText("ok"));
                    lobby.announce("alice", false);
                    assertEquals("client:alice:false", Message2.readFrom(peer.getInputStream()).getText());
                    lobby.close();
                }
            } finally {
                backend.stop();
            }
        }
    }
}
