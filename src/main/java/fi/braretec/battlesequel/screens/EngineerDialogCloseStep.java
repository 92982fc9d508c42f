package fi.braretec.battlesequel.screens;

final class EngineerDialogCloseStep extends DialogStep {

	final Dialog dialog;
	final TutorialSequence owner5;

	EngineerDialogCloseStep(TutorialSequence owner, Dialog dialog) {
		super(owner);
		this.owner5 = owner;
		this.dialog = dialog;
	}

	/**
	 * Starting the step queues the engineer dialog on the station HUD with a callback.
	 */
	@Override
	public final void toggle() {
		StationScreen.getInstance().enqueueDialogWithCallback(dialog);
	}
}
