/*
 * Menu action for the hangar piloting list: run sets the chosen piloting mode on the hangar, then
 * adds a matching tip to the popup's speech box; ItemPopup never offers Defensive.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Hangar.Piloting;

import fi.braretec.battlesequel.screens.speech.EdenSpeechBox;

final class PilotingOption implements Action {
	final ItemPopup popup;
	final Hangar hangar;
	final Piloting piloting;
	PilotingOption( final ItemPopup popup, final Hangar hangar, final Piloting piloting ) {
		super();
		this.popup = popup;
		this.hangar = hangar;
		this.piloting = piloting;
	}
	@Override
	public void run() {
		hangar.setPiloting( piloting );
		EdenSpeechBox.tips.addTip( piloting, popup.speechBox );
	}
}
