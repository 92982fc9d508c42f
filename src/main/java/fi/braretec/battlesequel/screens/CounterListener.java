/*
 * Receives +1 or -1 from a CounterWidget's tap and hold listeners.
 */
package fi.braretec.battlesequel.screens;

public interface CounterListener {
	void onCountChanged (CounterWidget counter, int amount);
}
