/*
 * Menu action for the shield type list: run sets the chosen ShieldType on the shield, then adds a
 * tip for that type to the popup's speech box.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.Shield.ShieldType;

import fi.braretec.battlesequel.screens.speech.EdenSpeechBox;

final class ShieldTypeOption implements Action {
	final ItemPopup popup;
	final Shield shield;
	final ShieldType type;
	ShieldTypeOption( final ItemPopup popup, final Shield shield, final ShieldType type ) {
		super();
		this.popup = popup;
		this.shield = shield;
		this.type = type;
	}
	@Override
	public void run() {
		shield.setType( type );
		EdenSpeechBox.tips.addTip( type, popup.speechBox );
	}
}
