/*
 * Starts the chosen level: it closes the level popup, applies the row's endless choice to the
 * level and makes that level the one to play. It then calls MainMenuScreen.exitGame.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickAction;

final class LevelPlayListener implements ClickAction {
	final LevelSelectItem item;

	LevelPlayListener(LevelSelectItem item) {
		this.item = item;
	}

	@Override
	public final void onClick() {
		this.item.popup.close(true);
		this.item.level.setEndless(this.item.endless);
		PlayScreen.waveLevel = this.item.level;

		MainMenuScreen menuScreen = this.item.popup.menuScreen;
		MainMenuScreen.exitGame();
	}
}
