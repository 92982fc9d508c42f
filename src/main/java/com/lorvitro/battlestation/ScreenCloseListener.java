package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickAction;

final class ScreenCloseListener implements ClickAction {
	final PausePopup	owner;

	ScreenCloseListener(PausePopup owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick() {
		// access$1500 runs on the owning popup before its music player is stopped.
		PausePopup.access$1500(this.owner, false);
		this.owner.musicPlayer.stop();
	}
}
