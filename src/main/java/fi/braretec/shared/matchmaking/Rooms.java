/*
 * Process-wide registry of rooms by id, plus the listener slot that RoomCommand reads.
 */
package fi.braretec.shared.matchmaking;

import java.util.concurrent.ConcurrentHashMap;

public final class Rooms {
	volatile static RoomListener listener;
	private final static ConcurrentHashMap<String,Room> rooms = new ConcurrentHashMap<>();
	public static Room getRoom(String id){
		Room room = rooms.get(id);
		if(room == null){
			Room n = new Room(id);
			// putIfAbsent settles races: if another thread stored a room first, that one is
			// returned and n is discarded.
			room = rooms.putIfAbsent(id, n);
			if(room == null)room = n;
		}
		return room;
	}

	public enum Type {
		JOIN,
		LEAVE,
		BROADCAST
	}
}
