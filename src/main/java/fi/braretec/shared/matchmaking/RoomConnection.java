/*
 * Client side of a room: run joins the room, requests the member list and then receives datagrams
 * until leave, answering server pings, keeping the member list current and queueing every other
 * named message in a bounded inbox. The caller runs run on its own thread and reads game messages
 * with hasMessages and nextMessage, while send broadcasts to the room and leave ends the session.
 * All commands go to one server address and port and are built by RoomCommand.buildPacket.
 */
package fi.braretec.shared.matchmaking;

import fi.braretec.shared.Codec;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public final class RoomConnection implements Runnable {
	
	private final DatagramSocket socket;
	private final InetAddress address;
	private final String roomId,playerName;
	private final int port,bufferSize;
	/**
	 * Holds at most 100 messages; when full, put blocks the receive loop until nextMessage takes
	 * one.
	 */
	private final ArrayBlockingQueue<NetMessage> inbox;
	/**
	 * Touched only by the run thread; members compare by id, so names do not affect contains or
	 * remove.
	 */
	private final List<RoomMember> members;
	private volatile boolean running;
	
	public RoomConnection(DatagramSocket socket,String playerName,String roomId,InetAddress address,int port,int bufferSize){
		this.socket = socket;
		this.playerName = playerName;
		this.roomId = roomId;
		this.address = address;
		this.port = port;
		this.bufferSize = bufferSize;
		members = new ArrayList<>();
		running = true;
		inbox = new ArrayBlockingQueue<>(100);
	}
	
	public final void leave(){
		// Clearing the flag first lets run stop once closing the socket makes its pending receive
		// fail.
		running = false;
		byte[] leave = RoomCommand.buildPacket((byte)45, roomId, Codec.encodeUtf8(playerName));
		DatagramPacket p = new DatagramPacket(leave,leave.length,address,port);
		try {
			socket.send(p);
			// The one-second pause gives the leave packet time to go out before the socket is
			// closed.
			Thread.sleep(1000);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		inbox.clear();
		socket.close();
	}
	public final void send(byte[] data){
		byte[] send = RoomCommand.buildPacket((byte)46, roomId, data);
		DatagramPacket p = new DatagramPacket(send,send.length,address,port);
		try {
			socket.send(p);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
	}
	private byte[] receive(){
		byte[] buf = new byte[bufferSize];
		// Returns the whole bufferSize array, so bytes after the datagram stay zero and the header
		// lengths decide what is read; any receive error, including a closed socket, yields null.
		DatagramPacket p = new DatagramPacket(buf,buf.length,address,port);
		try {
			socket.receive(p);
			return p.getData();
		} catch (IOException e) {
           return null;
		}
	}
	public final boolean hasMessages(){
		return inbox.size() > 0;
	}
	public final void run(){
		// Waits half a second before the join is sent.
		try {Thread.sleep(500);} catch (InterruptedException e) {e.printStackTrace();}
		/* join the room, then request current room info from server */
		byte[] join = RoomCommand.buildPacket((byte)44, roomId, Codec.encodeUtf8(playerName));
		// The populate request carries a single placeholder byte of 0, since the server does not
		// read its content.
		byte[] send = RoomCommand.buildPacket((byte)49, roomId, new byte[]{0});
		DatagramPacket p = new DatagramPacket(send,send.length,address,port);
		try {
			socket.send(new DatagramPacket(join,join.length,address,port));
			socket.send(p);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		while(running){
			byte[] buf = receive();
			if(buf != null){
				NetMessage msg = null;
				/* extract name and data buffer and make a NetMessage object */
				if(buf.length < 8)continue;
				int l1 = buf[0] << 24 | buf[1] << 16 | buf[2] << 8 | buf[3] & 255;
				int l2 = buf[4] << 24 | buf[5] << 16 | buf[6] << 8 | buf[7] & 255;
				if(l1 < 0 || l2 < 0 || l1 > buf.length - 8 || l2 > buf.length - 8 - l1)continue;
				byte[] b1 = new byte[l1];
				byte[] b2 = new byte[l2];
				System.arraycopy(buf, 8, b1, 0, l1);
				System.arraycopy(buf, 8 + l1, b2, 0, l2);
				String key = Codec.decodeUtf8(b1);
				msg = new NetMessage(key,b2);
				
				if(msg != null){
					/* handle server message */
					if(msg.name.equals("server")){
						String s = Codec.decodeUtf8(msg.data);
						// A ping is answered with keepalive 50, which lets the server refresh this
						// peer through Room.touch.
						if(s.startsWith("ping")){
							/* respond to keepalive ping */
							byte[] keepalive = RoomCommand.buildPacket((byte)50, roomId, new byte[]{0});
							DatagramPacket pp = new DatagramPacket(keepalive,keepalive.length,address,port);
							try {
								socket.send(pp);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						if(s.startsWith("join:")){
							// Membership texts look like "join:alice,id:id123" or
							// "leave:alice,id:id123".
							updateMembership(s,true);
							continue;
						}
						if(s.startsWith("leave:")){
							updateMembership(s,false);
							continue;
						}
						if(s.startsWith("[")){
							replaceMembers(s);
							continue;
						}
						// Timeout notices are consumed without effect; other server texts are not
						// queued either.
						if(s.startsWith("timeout:")){
							continue;
						}
					}else{
						// Any message not named "server" is game data for the caller.
						try {
							this.inbox.put(msg);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	private void updateMembership(String payload,boolean add){
		// The name is the second ':'-piece of the first ','-part and the id that of the second;
		// for "join:alice,id:id123" that gives alice and id123. Removal matches by id only.
		String[] parts = payload.split(",");
		
		String[] name_s = parts[0].split(":");
		String name = name_s[1];
		String[] id_s = parts[1].split(":");
		String id = id_s[1];
		RoomMember m = new RoomMember();
		m.name = name;
		m.id = id;
		if(add){
			if(!members.contains(m))members.add(m);
		}else members.remove(m);
	}
	private void replaceMembers(String payload){
		members.clear();
		String[] parts = payload.split(",");
		for(String p: parts){
			// Each part such as "[id1;alice]" loses its brackets and splits into id "id1" and name
			// "alice".
			p = p.substring(1,p.length()-1);
			String[] fields = p.split(";");
			RoomMember m = new RoomMember();
			m.name = fields[1];
			m.id = fields[0];
			members.add(m);
		}
	}
	public final NetMessage nextMessage(){
		NetMessage msg = null;
		try {
			// Blocks until a message arrives; an interrupt returns null.
			msg = inbox.take();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return msg;
	}

}
