/*
 * Tutorial step that, when TutorialSequence starts it, enqueues the shuttle bay dialog on the
 * station screen and reports completion through the inherited done flag.
 */
package fi.braretec.battlesequel.screens;

final class ShuttleBayDialogCloseStep extends DialogStep {
	final Dialog dialog;
	final TutorialSequence tutorial;

	ShuttleBayDialogCloseStep(TutorialSequence owner, Dialog dialog) {
		super(owner);
		this.tutorial = owner;
		this.dialog = dialog;
	}

	@Override
	public final void toggle() {
		StationScreen.getInstance().enqueueDialogWithCallback(dialog);
	}

}
