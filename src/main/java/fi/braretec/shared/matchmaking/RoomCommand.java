/*
 * Builds and executes room commands: buildPacket is the encoder RoomConnection uses, and run is
 * the step MatchServer schedules once per decoded packet, refreshing the sender's membership and
 * then acting on the command byte.
 */
package fi.braretec.shared.matchmaking;

import fi.braretec.shared.Codec;
import fi.braretec.shared.Message2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;

public final class RoomCommand implements Runnable {
	public final byte type;
	public final int length;
	public final byte[] payload;
	private final Peer peer;
	private final String roomId;
	
	public RoomCommand(byte roomCommandType,int length,byte[] rest,Peer peer,String roomId){
		this.peer = peer;
		this.type = roomCommandType;
		this.length = length;
		this.payload = rest;
		this.roomId = roomId;
	}
	
	public static byte[] buildPacket(byte type, String roomId, byte[] rest){
		// The capacity is only a starting size; the stream grows as needed.
		ByteArrayOutputStream stream = new ByteArrayOutputStream(rest.length + 1);
		DataOutputStream dos = new DataOutputStream(stream);
		try {
			byte[] roomIdBytes = Codec.encodeUtf8(roomId);
			// The length counts the type byte, the room id and the rest, but not the 4-byte room
			// id length that follows; for room id "r1" and a 5-byte rest it is 8.
			dos.writeInt(rest.length + roomIdBytes.length + 1);
			dos.writeByte(type);
			dos.writeInt(roomIdBytes.length);
			dos.write(roomIdBytes);
			dos.write(rest);
			return Message2.encodeBinary(stream.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public final void run() {
		// An unknown room id creates a new empty room, so any command can start one.
		Room room = Rooms.getRoom(roomId);
		// Runs before the switch, so a join from a new peer is not yet refreshed, while keepalive
		// (50) needs no further work.
		room.touch(peer);
		switch(type){
		case 44: /* join */
			String playerName = Codec.decodeUtf8(payload);
			room.join(peer,playerName);
			new JoinRequest(playerName,peer);
			RoomListener joinListener = Rooms.listener;
			break;
		case 45: /* leave */
			String pname = Codec.decodeUtf8(payload);
			room.leave(peer);
			new LeaveRequest(pname,peer);
			RoomListener leaveListener = Rooms.listener;
			break;
		case 49: /* populate */
			// The reply looks like "[id1;alice],[id2;bob]" and is empty for an empty room; it is
			// named "server" so RoomConnection rebuilds its member list from it.
			StringBuilder b = new StringBuilder();
			for(Iterator<Peer> iter = room.getPeers().iterator();iter.hasNext();){
				Peer p = iter.next();
				b.append('[');
				b.append(p.toString()).append(';');
				b.append(room.getPeerName(p.getId()));
				b.append(']');
				if(iter.hasNext())b.append(',');
			}
			byte[] buf = Codec.encodeUtf8(b.toString());
			NetMessage n = new NetMessage("server", buf);
			byte[] raw = n.toBytes();
			peer.send(raw);
			break;
		case 46: /* broadcast */
			new BroadcastRequest(payload,peer);
			RoomListener broadcastListener = Rooms.listener;
			/* forward to the other peers of the room, named by the sender's id */
			byte[] message = new NetMessage(peer.getId(), payload).toBytes();
			// The sender is matched by id, so it never receives its own broadcast.
			for(Peer p : room.getPeers()){
				if(!p.getId().equals(peer.getId()))p.send(message);
			}
			break;
		case 50: /* keepalive */
			break;
		default:
			// Other command bytes are only logged; touch has already run for them.
			System.out.println("implement me, code:"+type);
			break;
		}
	}

}
