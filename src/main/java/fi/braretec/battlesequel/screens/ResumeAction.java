/*
 * Click handler for a duel screen's resume control: it marks the duel screen finished, resets the
 * play screen's flags and removes the close button from the screen the duel screen holds.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;
import fi.braretec.framework.screen.ClickAction;

final class ResumeAction implements ClickAction {
	final BattleDuelScreen screen;
	ResumeAction( final BattleDuelScreen screen ) {
		super();
		this.screen = screen;
	}
	@Override
	public void onClick() {
		screen.finished = true;
		PlayScreen.resetFlags();
		screen.screen.removeActor( screen.closeButton );
	}
}
