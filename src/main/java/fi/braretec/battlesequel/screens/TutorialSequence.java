/*
 * Timed tutorial script driven by update each frame. A clamped clock pans the camera in, opens a
 * first dialog after 9 seconds, and opens a second after 40 seconds once the turret has been
 * obtained. onItemObtained adds the engineer and shuttle bay dialogs when those parts arrive. Each
 * dialog is wrapped in a DialogStep and queued; update starts one step at a time by calling toggle
 * and waits for its isActive before starting the next. reset must run before the first update,
 * since it arms the camera setup and the shuttle bay dialog.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.items.AnimatedBolterTurret;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.battlesequel.Gameplay;
import fi.braretec.battlesequel.items.ShuttleBay;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;
import fi.braretec.framework.Game;
import fi.braretec.framework.screen.Actor;

public final class TutorialSequence {

	private boolean finished;
	private Array<Togglable> steps = new Array<Togglable>(true, 20);
	private Togglable currentStep;
	/**
	 * Tutorial clock in seconds; it has package access so that EngineerDialogEndStep can set it
	 * back to 20.
	 */
	float elapsed;

	private boolean firstDialogShown;
	private boolean secondDialogShown;
	/**
	 * Set when the first dialog opens and cleared by the first bolter turret; the second dialog
	 * waits on it.
	 */
	private boolean awaitingEngineer;
	private boolean needsSetup;
	private boolean shuttleBayPending;

	public TutorialSequence() {
	}

	public final boolean isFinished() {
		return finished;
	}

	public final void reset() {
		elapsed = 0;
		steps.clear();
		currentStep = null;
		firstDialogShown = false;
		secondDialogShown = false;
		needsSetup = true;
		shuttleBayPending = true;
		Gameplay.resetCamera(0, 2000f);
	}

	public final void update(float delta) {
		// Each frame adds at most 0.03 seconds, so at 10 frames per second the clock runs at a
		// third of real time.
		if(delta > 0.03f) delta = 0.03f; 
		elapsed += delta;
		if (needsSetup) {
			needsSetup = false;
			Gameplay.resetCamera(0, 2000f);
		}
		if (elapsed < 2 && elapsed > 0.4f) {
			// Pans 4 units per frame, not scaled by delta, between 0.4 and 2 seconds of tutorial
			// time.
			Gameplay.panCamera(0, -4f);
		}
		if (elapsed > 9f && !firstDialogShown) {
			firstDialogShown = true;
			FloatingDialogBuilder builder = StationScreen.getInstance().newDialogBuilder();
			builder.addSpeech(Texts.get(902), Character.Eden);
			builder.addSpeech(Texts.get(903), Character.Geezer);

			awaitingEngineer = true;
			Dialog dialogPositioned = builder.buildPositioned(false, true);
			// Skip is disabled on the first dialog; ShowTipAfterClose adds its continue button to
			// the screen once it finishes.
			dialogPositioned.disableSkip(false);
			Actor b = dialogPositioned.getContinueButton();
			DialogStep m = new FirstDialogCloseStep(this, dialogPositioned);
			dialogPositioned.setOnFinish(new ShowTipAfterClose(this, dialogPositioned, m, b));
			steps.add(m);
		}
		// Needs both the 40 second mark and a cleared awaitingEngineer. The engineer path sets the
		// clock to 20, so this fires about 20 clock seconds after that.
		if (elapsed > 40f && !secondDialogShown) {
			if (!awaitingEngineer) {
				secondDialogShown = true;
				FloatingDialogBuilder builder = StationScreen.getInstance().newDialogBuilder();
				builder.addSpeech(Texts.get(904), Character.Geezer);
				Dialog dialogPositioned = builder.buildPositioned(false, true);
				DialogStep m = new SecondDialogCloseStep(this, dialogPositioned);
				dialogPositioned.setOnFinish(new ChainedListener(dialogPositioned, m));
				steps.add(m);
			}
		}
				
		// A running step finishes once isActive reports its done flag as true. finished and the
		// tutorial hint mark are set whenever a step completes with nothing else queued.
		if(currentStep != null) {
			if(currentStep.isActive()) {
				currentStep = null;
				if(steps.size == 0) {
					finished = true;
					Game.markHintShown("tutorial");
				}
			}
		} else {
			if (steps.size != 0) {
				// Steps run first in, first out, and toggle enqueues the step's dialog on the
				// station screen.
				currentStep = steps.removeIndex(0);
				currentStep.toggle();
			}
		}
	}

	public final void onItemObtained(ShipPart success) {
		// Only the first turret while awaitingEngineer is set, and only the first shuttle bay
		// after a reset, queue dialogs; other parts are ignored.
		if (success instanceof AnimatedBolterTurret) {
			if (awaitingEngineer) {
				awaitingEngineer = false;
				// Moves the clock to 20, so the second dialog is 20 clock seconds away;
				// EngineerDialogEndStep sets it to 20 again when this dialog ends.
				elapsed = 20f;
				awaitingEngineer = false;
				FloatingDialogBuilder builder = StationScreen.getInstance().newDialogBuilder();
				builder.addSpeech(Texts.get(905), Character.Engineer);
				builder.addSpeech(Texts.get(906), Character.Geezer);
				Dialog dialogPositioned = builder.buildPositioned(false, true);
				DialogStep m = new EngineerDialogCloseStep(this, dialogPositioned);
				dialogPositioned.setOnFinish(new EngineerDialogEndStep(this, dialogPositioned, m));
				steps.add(m);
			}
		} else if (success instanceof ShuttleBay) {
			if (shuttleBayPending) {
				shuttleBayPending = false;
				FloatingDialogBuilder builder = StationScreen.getInstance().newDialogBuilder();
				builder.addSpeech(Texts.get(907), Character.Engineer);
				builder.addSpeech(Texts.get(908), Character.Geezer);
				Dialog dialogPositioned = builder.buildPositioned(false, true);
				DialogStep m = new ShuttleBayDialogCloseStep(this, dialogPositioned);
				dialogPositioned.setOnFinish(new ChainedListener(dialogPositioned, m));
				steps.add(m);
				shuttleBayPending = false;
			}
		}
	}

}
