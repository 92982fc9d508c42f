package fi.braretec.battlesequel.screens;

public final class GoogleServicesHelper {

	/**
	 * Volatile, so a write from one thread is seen by readers on other threads.
	 */
	public static volatile boolean connected = false;
	static googleState state;

	/**
	 * The games-services sign-in state shown by the menu and the results.
	 */
	public enum googleState {
		loggedIn, loggedOut, error
	}
}
