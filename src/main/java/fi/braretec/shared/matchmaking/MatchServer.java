/*
 * Receives room command datagrams on one UDP socket, decodes each binary frame into a RoomCommand
 * tagged with the sending Peer, and hands it to the executor. Peer.send routes replies back out
 * through sendPacket on the same socket.
 */
package fi.braretec.shared.matchmaking;

import fi.braretec.shared.Codec;
import fi.braretec.shared.Message2;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.concurrent.ExecutorService;

public final class MatchServer implements Closeable, Runnable {

	private DatagramSocket socket;
	
	private volatile boolean closed;
	private volatile boolean stopped;
	private ExecutorService executor;
	private int bufferSize;
	
	/**
	 * Serves the rooms on the given socket; commands run on the executor in arrival order when it
	 * is single-threaded. run() receives until close().
	 */
	public MatchServer(DatagramSocket socket, ExecutorService executor, int bufferSize){
		this.socket = socket;
		this.executor = executor;
		this.bufferSize = bufferSize;
	}
	
	@Override
	public final void run(){
		while(!closed){
			// A fresh buffer for every datagram keeps the bytes of one packet out of the next.
			byte[] buffer = new byte[bufferSize];
			DatagramPacket p = new DatagramPacket(buffer,buffer.length);
			try {
				socket.receive(p);
				Message2 message = Message2.parsePacket(p);
				if(message != null){
					if(message.isBinary()){
						RoomCommand cmd = null;
						// A new Peer is built per packet; its id depends only on address and port,
						// so packets from one endpoint map to the same room member.
						Peer peer = new Peer(p.getAddress(),p.getPort(),this);
						byte[] data = message.getPayload();
						// Nine bytes is the fixed header: a 4-byte length, the type byte and a
						// 4-byte room id length.
						if(data == null || data.length < 9){
							System.out.println("command malformed");
							continue;
						}
						int l1 = data[0] << 24 | data[1] << 16 | data[2] << 8 | data[3] & 255;
						int type = data[4];
						/* resolve room id length */
						int l2 = data[5] << 24 | data[6] << 16 | data[7] << 8 | data[8] & 255;
						// The first length counts the type byte, the room id and the rest, so the
						// rest length is what remains; for room id "r1" and 5 bytes of rest, l1 is
						// 8, l2 is 2 and resLen is 8 - 1 - 2 = 5.
						int resLen = l1 - 1 - l2;
						// Both lengths must fit in the bytes after the header, otherwise the
						// packet is dropped before any copying.
						if(l2 < 0 || l2 > data.length - 9 || resLen < 0 || resLen > data.length - 9 - l2){
							System.out.println("command malformed");
							continue;
						}
						byte[] rest = new byte[resLen];
						byte[] key = new byte[l2];
						System.arraycopy(data, 9, key, 0, l2);
						System.arraycopy(data, 9 + l2, rest, 0, resLen);
						
						String k = Codec.decodeUtf8(key);
						cmd = new RoomCommand((byte)type,resLen,rest,peer,k);
						synchronized(executor){
							executor.execute(cmd);
						}
					}else if(message.isText()){
						System.out.println("command:"+message.getText());
					}
				}else System.out.println("command null");
			} catch(Exception e){
				e.printStackTrace();
			}
		}
		stopped = true;
		System.out.println("MatchServer quit");
	}
	public final void close(){
		// The flag is set before closing the socket so the receive that then fails ends the loop
		// instead of retrying.
		closed = true;
		socket.close();
	}
	public final void sendPacket(DatagramPacket p){
		try {
			socket.send(p);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
