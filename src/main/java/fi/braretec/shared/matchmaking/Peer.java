/*
 * Identifies a remote client by address and port and sends raw bytes to it through the owning
 * MatchServer's socket.
 */
package fi.braretec.shared.matchmaking;

import java.net.DatagramPacket;
import java.net.InetAddress;

public final class Peer {
	final String id;
	private final int port;
	private final InetAddress address;
	private final MatchServer server;
	/**
	 * Written by whichever thread runs Room.touch, hence volatile.
	 */
	public volatile long lastSeen;
	public volatile int missedPings;
	
	public Peer(InetAddress address,int port,MatchServer server){
		// The id is "id" plus the hash of "address:port", so the same endpoint always gets the
		// same id.
		this.id = "id"+(address.toString()+":"+port).hashCode();
		this.port = port;
		this.address = address;
		this.server = server;
		lastSeen = 0L;
		missedPings = 0;
	}
	public final String getId(){
		return id;
	}
	public final void send(byte[] buffer){
		DatagramPacket p = new DatagramPacket(buffer,buffer.length,address,port);
		server.sendPacket(p);
	}
	@Override
	public final String toString() {
		return id;
	}
}
