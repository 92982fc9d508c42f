/*
 * Click action that switches the game to the screen registered as "menu", the same screen
 * MainMenuScreen2.onPause shows.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickAction;

final class OpenMenuListener implements ClickAction {
	final MainMenuScreen2 menu;

	OpenMenuListener(MainMenuScreen2 menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick() {
		Game.getInstance().showScreen("menu");
	}
}
