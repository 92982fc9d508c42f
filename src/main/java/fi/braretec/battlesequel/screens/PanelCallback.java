/*
 * Told by ToggleClickListener after a panel's toggle flips its open state.
 */
package fi.braretec.battlesequel.screens;

public interface PanelCallback {

	void onToggle();

}
