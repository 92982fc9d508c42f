/*
 * Single-method callback receiving a boolean each time something is toggled.
 */
package fi.braretec.battlesequel.screens;

public interface ToggleListener {
	void onToggle(boolean optionToggled);
}
