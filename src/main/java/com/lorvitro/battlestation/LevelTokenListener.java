package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.framework.screen.ClickAction;

final class LevelTokenListener implements ClickAction {
	final LevelSelectItem item;

	LevelTokenListener(LevelSelectItem item) {
		this.item = item;
	}

	@Override
	public final void onClick() {
		// A locked level needs at least one token, and each start spends exactly one.
		if (Battlestation.saveData.tokens > 0) {
			this.item.popup.close(true);
			this.item.level.setEndless(this.item.endless);
			PlayScreen.waveLevel = this.item.level;
			MainMenuScreen menuScreen = this.item.popup.menuScreen;
			MainMenuScreen.exitGame();
			Battlestation.saveData.tokens -= 1;
		} else {
			// With no tokens, nothing starts and no token is spent; the token count flashes red.
			this.item.popup.tokenColor.set(Color.RED);
		}
	}
}
