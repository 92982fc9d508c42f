package fi.braretec.shared.matchmaking;

/**
 * Listener of the room server's requests, held in Rooms.listener. No member of it is called.
 */
public interface RoomListener {
}
