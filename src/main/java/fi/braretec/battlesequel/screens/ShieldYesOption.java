/*
 * Menu action for the Yes entry of the hangar shield list, which ItemPopup lists only once the
 * shield upgrade is purchased: run sets the upgraded flag and adds the tip for true.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.items.Hangar;

import fi.braretec.battlesequel.screens.speech.EdenSpeechBox;

final class ShieldYesOption implements Action {
	final ItemPopup popup;
	final Hangar hangar;
	ShieldYesOption( final ItemPopup popup, final Hangar hangar ) {
		super();
		this.popup = popup;
		this.hangar = hangar;
	}
	@Override
	public void run() {
		hangar.setUpgraded( true );
		EdenSpeechBox.tips.addTip( true, popup.speechBox );
	}
}
