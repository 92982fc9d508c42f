/*
 * Stand-in for the lobby instance the backend lists for a region (service/listinstances), a game server
 * which can't be had: a plain TCP server on this machine's loopback address that speaks the protocol of
 * fi.braretec.shared.lobby.AutoLobby (Message2 frames) and matches the players it is sent into rooms
 * from its own state. The rooms are played on the project's own UDP room server
 * (fi.braretec.shared.matchmaking.MatchServer), which it runs on a free loopback port.
 *
 * client:NAME:TUTORIAL             -> ok
 * room:MAX_ROOMS:MIN_USERS:MAX_USERS -> ok; the player waits in a room of its kind (the same tutorial flag
 *                                    and room arguments): one with fewer than MAX_USERS members, else a new
 *                                    one while fewer than MAX_ROOMS rooms of its kind are held, else "quit".
 *                                    Once the room has MIN_USERS members each is sent "ready", and on
 *                                    "ready:true" the room server's address HOST:PORT:REGION (ServerAddress).
 * A waiting player is sent "ping" every few seconds and answers "ping:"; one that missed the last is dropped.
 * A binary frame (AutoLobby's close byte) ends the connection. A room is held while any member is connected.
 *
 * Run (after mvn compile):  java -cp target/classes fi.braretec.lobby.LobbyStandIn PORT REGION
 * The backend stand-in lists it with the config line: instance REGION localhost:PORT
 */
package fi.braretec.lobby;

import fi.braretec.shared.Message2;
import fi.braretec.shared.matchmaking.MatchServer;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LobbyStandIn {
    /** How often a waiting player is pinged. */
    static final long PING_MILLIS = 5000;
    /** The room server's receive buffer. */
    static final int BUFFER = 1024;

    private final ServerSocket server;
    private final DatagramSocket roomSocket;
    private final ExecutorService roomExecutor = Executors.newSingleThreadExecutor();
    private final MatchServer roomServer;
    private final Timer pinger = new Timer(true);
    private final String region;
    private final List<Room> rooms = new ArrayList<>();

    /** Starts the lobby on the loopback address (port 0 takes a free port) and its room server. */
    public LobbyStandIn(int port, String region) throws IOException {
        this.region = region;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        roomSocket = new DatagramSocket(0, loopback);
        roomServer = new MatchServer(roomSocket, roomExecutor, BUFFER);
        server = new ServerSocket(port, 50, loopback);
        new Thread(roomServer).start();
        new Thread(this::accept).start();
        pinger.schedule(new TimerTask() {
            @Override
            public void run() {
                ping();
            }
        }, PING_MILLIS, PING_MILLIS);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        pinger.cancel();
        server.close();
        roomServer.close();
        roomExecutor.shutdown();
        synchronized (this) {
            for (Room r : rooms) for (Client c : r.members) close(c);
        }
    }

    /** The rooms held, each as its kind (TUTORIAL:MAX_ROOMS:MIN_USERS:MAX_USERS) and its members' names, sorted. */
    public synchronized List<String> getRooms() {
        List<String> list = new ArrayList<>();
        for (Room r : rooms) {
            List<String> names = new ArrayList<>();
            for (Client c : r.members) names.add(c.name);
            names.sort(null);
            list.add(r.kind + " " + String.join(",", names));
        }
        return list;
    }

    private void accept() {
        try {
            while (true) {
                Thread t = new Thread(new Client(server.accept()));
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException e) {
            // stopped
        }
    }

    private synchronized void handle(Client c, String msg) {
        String[] w = msg.split(":");
        switch (w[0]) {
            case "client":
                c.name = msg.substring(w[0].length() + 1, msg.lastIndexOf(':'));
                c.tutorial = Boolean.parseBoolean(w[w.length - 1]);
                send(c, "ok");
                break;
            case "room":
                send(c, "ok");
                place(c, Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                break;
            case "ping":
                c.answeredPing = true;
                break;
            case "ready":
                if (msg.equals("ready:true") && c.asked && !c.placed) {
                    c.placed = true;
                    send(c, "localhost:" + roomSocket.getLocalPort() + ":" + region);
                }
                break;
        }
    }

    private void place(Client c, int maxRooms, int minUsers, int maxUsers) {
        String kind = c.tutorial + ":" + maxRooms + ":" + minUsers + ":" + maxUsers;
        Room room = null;
        int held = 0;
        for (Room r : rooms) {
            if (!r.kind.equals(kind)) continue;
            held++;
            if (r.members.size() < maxUsers) room = r;
        }
        if (room == null && held >= maxRooms) {
            send(c, "quit");
            return;
        }
        if (room == null) rooms.add(room = new Room(kind));
        room.members.add(c);
        c.room = room;
        if (room.members.size() < minUsers) return;
        for (Client m : room.members) {
            if (!m.asked) {
                m.asked = true;
                send(m, "ready");
            }
        }
    }

    private synchronized void ping() {
        for (Room r : rooms) {
            for (Client c : r.members) {
                if (c.placed || c.closed) continue;
                if (!c.answeredPing) {
                    close(c); // its reader ends and it leaves
                } else {
                    c.answeredPing = false;
                    send(c, "ping");
                }
            }
        }
    }

    /** A player gone before its room was ready leaves the room; a room with no one connected is let go. */
    private synchronized void leave(Client c) {
        close(c);
        Room r = c.room;
        if (r == null) return;
        if (!c.placed) r.members.remove(c);
        for (Client m : r.members) if (!m.closed) return;
        rooms.remove(r);
    }

    private void send(Client c, String text) {
        try {
            c.socket.getOutputStream().write(Message2.encodeText(text));
        } catch (IOException e) {
            close(c);
        }
    }

    private static void close(Client c) {
        c.closed = true;
        try {
            c.socket.close();
        } catch (IOException e) {
            // closed already
        }
    }

    private final class Client implements Runnable {
        final Socket socket;
        String name = "";
        boolean tutorial, asked, placed, answeredPing = true;
        volatile boolean closed;
        Room room;

        Client(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                Message2 m;
                while (!closed && (m = Message2.readFrom(socket.getInputStream())) != null && m.isText()) handle(this, m.getText());
            } catch (IOException e) {
                // closed
            } finally {
                leave(this);
            }
        }
    }

    private static final class Room {
        final String kind;
        final List<Client> members = new ArrayList<>();

        Room(String kind) {
            this.kind = kind;
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: LobbyStandIn PORT REGION");
            System.exit(2);
        }
        LobbyStandIn s = new LobbyStandIn(Integer.parseInt(args[0]), args[1]);
        System.out.println("lobby stand-in for " + args[1] + " on localhost:" + s.getPort()
                + ", room server on localhost:" + s.roomSocket.getLocalPort());
    }
}
