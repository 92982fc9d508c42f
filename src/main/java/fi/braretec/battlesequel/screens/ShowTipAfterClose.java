/*
 * Finish listener for the first tutorial dialog. After the chained behaviour, it reveals the
 * engineering button and adds the given actor to the station screen. It then queues a tutorial
 * text box 80 units above the button, with an arrow rotated -90 degrees placed 40 units above the
 * button.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.Texts;

import fi.braretec.framework.screen.Actor;

final class ShowTipAfterClose extends ChainedListener {
	final Actor screen;
	final TutorialSequence owner;

	ShowTipAfterClose(TutorialSequence owner, Dialog dialog, DialogStep m, Actor b) {
		super(dialog, m);
		this.owner = owner;
		this.screen = b;
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		StationScreen.getInstance().showEngineeringButton();
		StationScreen.getInstance().addActor(screen);

		Actor b1 = StationScreen.getInstance().getEngineeringButton();
		FloatingTextManager.showTutorialBox(Texts.get(721), b1.getX(), b1.getY() + 80)
				.addArrow(b1.getX(), b1.getY() + 40, -90f, 0.4f);
	}
}
