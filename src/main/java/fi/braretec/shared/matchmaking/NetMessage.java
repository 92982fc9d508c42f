/*
 * Frames a named payload for datagrams to room clients: two 4-byte lengths, then the UTF-8 name,
 * then the data. RoomConnection.run reads this layout back.
 */
package fi.braretec.shared.matchmaking;

import fi.braretec.shared.Codec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class NetMessage {
	
	public final String name;
	public final byte[] data;
	
	public NetMessage(String name,byte[] data){
		this.name = name;
		this.data = data;
	}
	public final byte[] toBytes(){
		byte[] b1 = Codec.encodeUtf8(name);
		int l1 = b1.length;
		int l2 = data.length;
		// For name "server" (6 bytes) and 4 data bytes the result is 18 bytes, with the name at
		// offset 8 and the data at offset 14.
		ByteArrayOutputStream b = new ByteArrayOutputStream(8 + l1 + l2);
		DataOutputStream stream = new DataOutputStream(b);
		try {
			stream.writeInt(l1);
			stream.writeInt(l2);
			stream.write(b1);
			stream.write(data);
			stream.flush();
			return b.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
