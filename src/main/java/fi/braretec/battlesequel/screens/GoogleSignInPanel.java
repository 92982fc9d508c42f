/*
 * Shows a Google sign-in pad or button on the owner screen and slides between them when the
 * platform sign-in state changes. Both the constructor and update write the shared static
 * GoogleServicesHelper.state, mapping error and loggedIn to googlePad and loggedOut to
 * googleButton. On a change, update hands the outgoing actor to shadowSlider and the incoming one
 * to mainSlider, then steps both sliders.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.screens.GoogleServicesHelper.googleState;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.BaseScreen;

// class responsible for google sign in gui stuff
public final class GoogleSignInPanel {
	private Actor googlePad;
	final BaseScreen owner;
	private Actor googleButton;

	private SmoothMover mainSlider;
	private SmoothMover shadowSlider;

	private Actor activePad;
	private Actor previousPad;
	private googleState previousState;

	public GoogleSignInPanel(BaseScreen screen) {
		super();
		googlePad = new Actor(900, 0, "googlePad");
		this.owner = screen;
		googlePad.setClickAction(new MenuOpenListener(this));
		googlePad.setAnimLooping(true);
		googleButton = new Actor(900, 0, "googleButton");
		googleButton.setAnimLooping(true);
		googleButton.setClickAction(new ResumeListener(this));

		// determine the initial state
		GoogleServicesHelper.state = googleState.error;

		// Without a platform service the state stays error, which still shows googlePad.
		if (Battlestation.platformService != null) {
			if (Battlestation.platformService.isSignedIn())
				GoogleServicesHelper.state = googleState.loggedIn;
			else
				GoogleServicesHelper.state = googleState.loggedOut;
		}
		switch (GoogleServicesHelper.state) {
		case error:
			activePad = googlePad;
			break;
		case loggedIn:
			activePad = googlePad;
			break;
		case loggedOut:
			activePad = googleButton;
			break;

		}

		mainSlider = new SmoothMover();
		shadowSlider = new SmoothMover();

		mainSlider.target = activePad;

		// With viewportX 0, the pad starts at x 700, which is the shadow's target, and mainSlider
		// aims for x 400; its starting y equals its target of viewportY + 110.
		shadowSlider.targetX = 700 - Settings2.viewportX;
		mainSlider.targetX = 400 - Settings2.viewportX;
		mainSlider.targetY = Settings2.viewportY + 110;
		mainSlider.x = 700 - Settings2.viewportX;
		mainSlider.y = mainSlider.targetY;
		previousState = GoogleServicesHelper.state;

		if (activePad != null)
			owner.addActor(activePad);
	}

	/**
	 * Sets a new x target but snaps y at once; the shadow follows only the y target and keeps its
	 * own x target.
	 */
	public final void setPadPosition(float x, float y) {
		mainSlider.targetY = y;
		mainSlider.targetX = x;
		shadowSlider.targetY = y;
		mainSlider.y = y;
	}

	public final void update(float delta) {
		if (Battlestation.platformService != null) {
			if (Battlestation.platformService.isSignedIn())
				GoogleServicesHelper.state = googleState.loggedIn;
			else
				GoogleServicesHelper.state = googleState.loggedOut;
		}
		if (GoogleServicesHelper.state != previousState) {
			previousState = GoogleServicesHelper.state;
			previousPad = activePad;
			switch (GoogleServicesHelper.state) {
			case error:
				activePad = googlePad;
				break;
			case loggedIn:
				activePad = googlePad;
				break;
			case loggedOut:
				activePad = googleButton;
				break;
			}
			// sliding mechanics

			shadowSlider.x = mainSlider.x;
			shadowSlider.targetY = mainSlider.targetY;
			shadowSlider.y = mainSlider.y;
			shadowSlider.target = previousPad;
			mainSlider.target = activePad;
			// The incoming actor starts where the outgoing one is headed, shadowSlider.targetX, so
			// the two pass over the same spot.
			mainSlider.x = shadowSlider.targetX;

			if (activePad != null) {
				owner.addActor(activePad);
				activePad.setPosition(mainSlider.x, mainSlider.y);

			}

		}
		mainSlider.step(delta);
		shadowSlider.step(delta);

	}

}
