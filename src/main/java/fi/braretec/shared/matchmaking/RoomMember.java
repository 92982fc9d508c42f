/*
 * A room participant as the client sees it; equality and hashing use only the id, so the name is
 * ignored.
 */
package fi.braretec.shared.matchmaking;

public final class RoomMember {
	public String name;
	public String id;
	@Override
	public final int hashCode() {
		return id.hashCode();
	}
	@Override
	public final boolean equals(Object o) {
		if(!(o instanceof RoomMember))return false;
		RoomMember b = (RoomMember)o;
		return b.id.equals(this.id);
	}
}
