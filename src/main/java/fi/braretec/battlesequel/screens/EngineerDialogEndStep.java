/*
 * Finish listener for the engineer dialog: after the chained behaviour it sets the tutorial clock
 * back to 20, so the second timed dialog waits another 20 clock seconds.
 */
package fi.braretec.battlesequel.screens;

final class EngineerDialogEndStep extends ChainedListener {
	final TutorialSequence owner;

	EngineerDialogEndStep(TutorialSequence owner, Dialog dialogPositioned, DialogStep m) {
		super(dialogPositioned, m);
		this.owner = owner;
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		owner.elapsed = 20f;
	}
}
