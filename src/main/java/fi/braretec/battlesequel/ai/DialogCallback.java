/*
 * Callback for the scan stage's dialog that drives the global game-over flag: reset sets it and
 * hides the panels, finish clears it and shows the play buttons.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.PlayScreen;

import fi.braretec.battlesequel.screens.Callback;
import fi.braretec.battlesequel.screens.StationScreen;

final class DialogCallback implements Callback {
	final ScanDialogStage parent;

	DialogCallback(ScanDialogStage stage) { this.parent = stage; }

	@Override
	public final void onFinish() {
		StationScreen.getInstance().showPlayButtons();
		PlayScreen.gameOver = false;
	}

	@Override
	public final void onReset() {
		PlayScreen.gameOver = true;
		StationScreen.getInstance().setPanelsHidden(true);
	}

}
