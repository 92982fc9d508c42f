/*
 * Runs two AutoLobby clients against a LobbyStandIn for region eu. The BackendStandIn config lists
 * that lobby's address under eu, so the clients find the lobby through the backend. Both clients
 * announce, then both wait for a room at once: alice on a second thread, bob on this one. The
 * lobby must record exactly one room naming both players, and both clients must be given the same
 * port.
 */
package fi.braretec.shared.lobby;

import static org.junit.Assert.assertEquals;

import fi.braretec.backend.BackendStandIn;
import fi.braretec.lobby.LobbyStandIn;
import fi.braretec.shared.MonitorClient;
import fi.braretec.shared.matchmaking.ServerAddress;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

/** Two players take the lobby instance from the backend stand-in, announce to it and are given one room. */
public class AutoLobbyTest {

    @Test(timeout = 60000)
    public void twoTutorialPlayersShareARoom() throws Exception {
        // Port 0 takes a free port; the backend config on the next line is built from the port
        // actually taken.
        LobbyStandIn instance = new LobbyStandIn(0, "eu");
        BackendStandIn backend = new BackendStandIn(0,
                Arrays.asList("app n3app n3secret", "instance eu localhost:" + instance.getPort()));
        MonitorClient.useLocalServer = true;
        MonitorClient.localBaseUrl = "http://localhost:" + backend.getPort();
        ExecutorService other = Executors.newSingleThreadExecutor();
        try {
            AutoLobby alice = new AutoLobby("eu", "n3app", "n3secret");
            AutoLobby bob = new AutoLobby("eu", "n3app", "n3secret");
            alice.announce("alice", true);
            bob.announce("bob", true);
            Future<ServerAddress> alicesRoom = other.submit(() -> alice.awaitRoom(2, 2, 3));
            ServerAddress room = bob.awaitRoom(2, 2, 3);
            // The expected entry holds the flag passed to announce, then the three numbers given
            // to awaitRoom, then both player names.
            assertEquals(Arrays.asList("true:2:2:3 alice,bob"), instance.getRooms());
            assertEquals("eu", room.region);
            assertEquals(room.port, alicesRoom.get().port);
            alice.close();
            bob.close();
        } finally {
            // shutdownNow interrupts alice's wait if the test failed before that wait returned.
            other.shutdownNow();
            backend.stop();
            instance.stop();
        }
    }
}
