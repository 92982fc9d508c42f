/*
 * Base for room requests, holding the request kind and the peer behind it.
 */
package fi.braretec.shared.matchmaking;

public class Request {
	
	private final Rooms.Type type;
	@SuppressWarnings("unused")
	private final Peer peer;
	
	public Request(Rooms.Type type,Peer peer){
		this.type = type;
		this.peer = peer;
	}
	
}
