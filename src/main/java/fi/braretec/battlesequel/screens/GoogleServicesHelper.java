package fi.braretec.battlesequel.screens;

public final class GoogleServicesHelper {

	/**
	 * Volatile, so a write from one thread is seen by readers on other threads.
	 */
	public static volatile boolean connected = false;
	static GoogleServicesHelper$googleState state;
}
