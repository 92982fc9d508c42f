/*
 * Base for one tutorial step: it keeps its owning sequence and reports completion through the done
 * flag, which TutorialSequence reads via isActive.
 */
package fi.braretec.battlesequel.screens;

abstract class DialogStep implements Togglable {
	protected boolean done;
	final TutorialSequence owner;

	DialogStep(TutorialSequence owner) {
		this.owner = owner;
		done = false;
	}

	@Override
	public final boolean isActive() {
		return done;
	}
}
