/*
 * Lets each settings row carry its own code to run when it is picked.
 */
package com.lorvitro.battlestation;

/**
 * A settings row's choice in ItemSettingsPopup, run when the row is selected.
 */
interface Callback {
	void onSelect();
}
