/*
 * Defines the two notifications a dialog sends: reset and finish.
 */
package fi.braretec.battlesequel.screens;

public interface Callback {
	void onReset();

	void onFinish();
}
