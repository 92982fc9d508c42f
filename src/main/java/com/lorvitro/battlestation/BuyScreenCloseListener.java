package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickAction;

/**
 * The listener for closing the buy menu
 */
final class BuyScreenCloseListener implements ClickAction {
	/**
	 * Close button action. It only deactivates the screen and leaves selectedItem untouched.
	 */
	final BuyItemScreen owner;

	/**
	 * BuyScreenCloseListener constructor
	 * @param owner The owning buy item screen
	 */
	BuyScreenCloseListener(final BuyItemScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick() {
		owner.close();
	}
}
