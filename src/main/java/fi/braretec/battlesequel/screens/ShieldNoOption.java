/*
 * Menu action for the No entry of the hangar shield list: run clears the hangar's upgraded flag
 * and adds the tip for false to the popup's speech box.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.items.Hangar;

import fi.braretec.battlesequel.screens.speech.EdenSpeechBox;

final class ShieldNoOption implements Action {
	final ItemPopup popup;
	final Hangar hangar;
	ShieldNoOption( final ItemPopup popup, final Hangar hangar ) {
		super();
		this.popup = popup;
		this.hangar = hangar;
	}
	@Override
	public void run() {
		hangar.setUpgraded( false );
		EdenSpeechBox.tips.addTip( false, popup.speechBox );
	}
}
