/*
 * Saves the station's "user" data and then flushes the station's storage.
 */
package fi.braretec.battlesequel;

final class UserDataSaver implements Runnable {
	final Battlestation station;
	UserDataSaver(Battlestation station) {
		this.station=station;
	}
	@Override public final void run() {
		station.getStorage().save("user", true);
		station.getStorage().flush();
	}
}
