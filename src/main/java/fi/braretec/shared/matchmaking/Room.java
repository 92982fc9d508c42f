/*
 * Tracks the members of one room in two concurrent maps keyed by peer id, one holding the Peer for
 * sending and one its player name. Join, leave and touch are driven by RoomCommand.
 */
package fi.braretec.shared.matchmaking;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public final class Room {
	private final ConcurrentHashMap<String, Peer> peers;
	private final ConcurrentHashMap<String, String> peerNames;
	private final String name;
	private static final byte[] pingBytes;
	
	static {
		pingBytes = "ping".getBytes(StandardCharsets.UTF_8);
	}
	
	public Room(String name){
		this.name=  name;
		peers = new ConcurrentHashMap<>();
		peerNames = new ConcurrentHashMap<>();
	}
	public final Collection<Peer> getPeers(){
		// A live view of the map's values, so it reflects joins and leaves made while iterating.
		return peers.values();
	}
	final void join(Peer peer, String playerName){
		// Joining again from the same endpoint replaces the stored Peer and name under the same
		// id.
		peers.put(peer.getId(),peer);
		peerNames.put(peer.getId(), playerName);
		
	}
	final void leave(Peer peer){
		peers.remove(peer.getId());
		peerNames.remove(peer.getId());
	}
	final String getPeerName(String id){
		return peerNames.get(id);
	}
	final void touch(Peer peer){
		// Only a peer that already joined is refreshed, and the stored instance is updated, not
		// the one passed in.
		Peer p = peers.get(peer.id);
		if(p != null){
			p.missedPings = 0;
			p.lastSeen = System.currentTimeMillis();
		}
	}
	
}
