/*
 * Click action for the free-token button. It grants no token; it only replaces the row's message
 * with a two-line notice that no ad is available.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.Game;
import fi.braretec.framework.Platform;
import fi.braretec.framework.screen.ClickAction;

final class FreeTokenAdListener implements ClickAction {
	final FreeTokenItem item;
	final SelectLevelPopup popup;

	FreeTokenAdListener(FreeTokenItem item, SelectLevelPopup popup) {
		this.item = item;
		this.popup = popup;
	}

	@Override
	public final void onClick() {
		Platform platform = Game.getInstance().platform;
		this.item.message = "No ad available\nTry later";
		// The wider wrap width, up from the row's starting 150, gives the longer notice room.
		this.item.labelWidth = 250.0F;
	}
}
