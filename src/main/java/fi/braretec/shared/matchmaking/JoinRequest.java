/*
 * Records a JOIN request carrying the joining player's name and peer.
 */
package fi.braretec.shared.matchmaking;

public final class JoinRequest extends Request {
	
	private final String playerName;
	
	public JoinRequest(String playerName, Peer peer) {
		super(Rooms.Type.JOIN, peer);
		this.playerName = playerName;
	}

}
