/*
 * Records a BROADCAST request holding the payload a peer sent to its room.
 */
package fi.braretec.shared.matchmaking;

public final class BroadcastRequest extends Request {
	private final byte[] data;
	public BroadcastRequest(byte[] data,Peer peer){
		super(Rooms.Type.BROADCAST,peer);
		this.data = data;
	}
}
