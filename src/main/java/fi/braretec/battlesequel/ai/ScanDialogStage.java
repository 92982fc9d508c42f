/*
 * Waits for the first wave group to hand over its boarders, then after five seconds sends each
 * boarder at the target and queues a two-line dialog naming it. reset registers this stage as
 * listener, accept supplies the boarders and starts the timer, and update does the rest.
 */
package fi.braretec.battlesequel.ai;

import com.badlogic.gdx.utils.Array;
import fi.braretec.battlesequel.Battlestation;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.EntityListListener;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;
import fi.braretec.battlesequel.screens.StationScreen;

final class ScanDialogStage extends AbstractAiState implements
		EntityListListener {
	private final BattleEntity target;

	private boolean triggered;
	private float waitTime;
	private Array<BattleEntity> boarders;

	public ScanDialogStage(BattleEntity target) {
		this.target = target;
	}

	@Override
	public final void update(float delta) {
		// Nothing advances until accept has been called.
		if (!(triggered))
			return;

		this.waitTime += delta;
		if (waitTime > 5.0f) {
			// send the boarders at the target
			for (int i = 0; i < boarders.size; i++) {
				boarders.get(i).targetEntity(this.target);
			}
			this.finished = true;

			FloatingDialogBuilder builder = StationScreen.getInstance()
					.newDialogBuilder();
			builder.addSpeech(Battlestation.texts.get(847),
					FloatingDialogBuilder.Character.Eden);
			builder.addSpeech(Battlestation.texts.get(848) + " " + this.target.getTag() + "!",
					FloatingDialogBuilder.Character.Geezer);
			Dialog dialog = builder.buildPositioned(true, true);
			// DialogCallback toggles the game-over flag as this dialog resets or finishes.
			dialog.setOnFinish(new DialogCallback(this));
			StationScreen.getInstance().enqueueDialog(dialog);
		}

	}

	@Override
	public final void reset() {
		// With no wave groups, no listener is registered and the stage never triggers.
		if (NewWave.waveGroups.size > 0) {
			NewWave.waveGroups.get(0).listener = this;
		}
	}

	@Override
	public final void accept(Array<BattleEntity> boarders) {
		this.boarders = boarders;
		triggered = true;
	}

}
