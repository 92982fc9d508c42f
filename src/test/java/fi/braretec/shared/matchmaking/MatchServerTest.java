/*
 * Starts a MatchServer on a loopback UDP socket in its own thread, plus two RoomConnection clients
 * that join one room. Once both are in, a malformed join is sent from a third socket. The room
 * must still hold two peers and still relay alice's message to bob. Leaving then shrinks the room
 * to one peer and then to none, and closing the server must end its thread. Every step is checked
 * by polling, since the server and clients work on their own threads.
 */
package fi.braretec.shared.matchmaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fi.braretec.shared.Codec;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.Test;

/** The UDP room server and two clients on the loopback address. */
public class MatchServerTest {
    private static final int BUFFER = 1024;

    @Test(timeout = 30000)
    public void twoClientsShareARoom() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Rooms is reached statically, so a fresh id keeps this test's room apart from any other
        // room in the same JVM.
        String roomId = "room" + System.nanoTime();
        Room room = Rooms.getRoom(roomId);
        // Port 0 lets the system pick a free port, which is read back and given to the clients.
        DatagramSocket serverSocket = new DatagramSocket(0, loopback);
        int port = serverSocket.getLocalPort();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        MatchServer server = new MatchServer(serverSocket, executor, BUFFER);
        Thread serverThread = start(server);
        DatagramSocket intruder = new DatagramSocket(0, loopback);
        try {
            RoomConnection a = new RoomConnection(new DatagramSocket(0, loopback), "alice", roomId, loopback, port, BUFFER);
            RoomConnection b = new RoomConnection(new DatagramSocket(0, loopback), "bob", roomId, loopback, port, BUFFER);
            start(a);
            start(b);
            await(() -> room.getPeers().size() == 2);

            // a join whose room id length runs past the packet
            byte[] bad = RoomCommand.buildPacket((byte) 44, roomId, Codec.encodeUtf8("mallory"));
            bad[10] = 0x7f;
            // Sent from a socket that never joined. The asserts that follow expect the server to
            // drop it and keep working, with the peer count still 2.
            intruder.send(new DatagramPacket(bad, bad.length, loopback, port));

            a.send(Codec.encodeUtf8("hello"));
            // The message passes through the server on other threads, so the test waits for it
            // before reading.
            await(b::hasMessages);
            assertEquals("hello", Codec.decodeUtf8(b.nextMessage().data));
            assertEquals(2, room.getPeers().size());

            a.leave();
            await(() -> room.getPeers().size() == 1);
            b.leave();
            await(() -> room.getPeers().isEmpty());
        } finally {
            intruder.close();
            // close is expected to end the server's loop; the join waits up to 5 s, and the assert
            // after the finally block checks that the thread is gone.
            server.close();
            serverThread.join(5000);
            executor.shutdownNow();
        }
        assertFalse(serverThread.isAlive());
    }

    private static Thread start(Runnable r) {
        Thread t = new Thread(r);
        // Daemon threads let the JVM exit even if a loop never stops.
        t.setDaemon(true);
        t.start();
        return t;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Fails after 10 s with "timed out", well before the test's 30 s timeout, and checks the
        // condition every 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
