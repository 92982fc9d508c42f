package fi.braretec.battlesequel.screens;

/**
 * An element that can be toggled between two states
 */
interface Togglable {
	/**
	 * Switches to the other of the two states.
	 */
	void toggle();
	boolean isActive();
}
