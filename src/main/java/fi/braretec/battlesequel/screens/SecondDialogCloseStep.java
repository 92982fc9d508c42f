/*
 * Tutorial step that, when TutorialSequence starts it, enqueues the second tutorial dialog on the
 * station screen and reports completion through the inherited done flag.
 */
package fi.braretec.battlesequel.screens;

final class SecondDialogCloseStep extends DialogStep {

	final Dialog dialog;
	final TutorialSequence tutorial;

	SecondDialogCloseStep(TutorialSequence owner, Dialog dialog) {
		super(owner);
		this.tutorial = owner;
		this.dialog = dialog;
	}

	@Override
	public final void toggle() {
		StationScreen.getInstance().enqueueDialogWithCallback(dialog);
	}
}
