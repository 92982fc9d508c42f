/*
 * One-method callback run when its actor is clicked.
 */
package fi.braretec.framework.screen;

/**
 * What an actor does when it is clicked (see Actor.setClickAction).
 */
public interface ClickAction {

	void onClick();
}
