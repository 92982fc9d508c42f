/*
 * Records a LEAVE request with the leaving player's name and the peer it came from.
 */
package fi.braretec.shared.matchmaking;

public final class LeaveRequest extends Request {
	@SuppressWarnings("unused")
	private final String playerName;

	public LeaveRequest(String playerName, Peer peer) {
		super(Rooms.Type.LEAVE, peer);
		this.playerName = playerName;
	}

}
