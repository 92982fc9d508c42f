package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickAction;

final class ScreenCloseListener implements ClickAction {
	final PausePopup	owner;

	ScreenCloseListener(PausePopup owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick() {
		// The owning popup is closed before its music player is stopped.
		this.owner.close(false);
		this.owner.musicPlayer.stop();
	}
}
