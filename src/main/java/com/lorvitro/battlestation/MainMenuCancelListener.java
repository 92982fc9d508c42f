package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickAction;

/**
 * The listener class for the cancel action
 */
final class MainMenuCancelListener implements ClickAction {
	/**
	 * Cancel action. Closing only clears active, and the screen holds no result.
	 */
	final MainMenuScreen3 owner;

	/**
	 * MainMenuCancelListener constructor
	 * @param owner The owning main menu
	 */
	MainMenuCancelListener(final MainMenuScreen3 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick() {
		owner.close();
	}

}
