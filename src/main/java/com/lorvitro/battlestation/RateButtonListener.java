package com.lorvitro.battlestation;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickAction;

/**
 * Click action that asks the platform to open its app-rating flow.
 */
final class RateButtonListener implements ClickAction {
	final MainMenuScreen2 menu;

	RateButtonListener(MainMenuScreen2 menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick() {
		Game.getInstance().platform.rateApp();
	}
}
