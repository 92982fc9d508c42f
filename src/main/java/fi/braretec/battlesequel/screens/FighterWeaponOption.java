/*
 * Menu action for the hangar weapon list: run puts the chosen fighter weapon on the hangar, then
 * adds a tip for that weapon to the popup's speech box. ItemPopup creates entries only for weapons
 * that ItemManager reports as available.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Hangar.FighterWeapon;

import fi.braretec.battlesequel.screens.speech.EdenSpeechBox;

final class FighterWeaponOption implements Action {
	final ItemPopup popup;
	final Hangar hangar;
	final FighterWeapon weapon;
	FighterWeaponOption( final ItemPopup popup, final Hangar hangar, final FighterWeapon weapon ) {
		super();
		this.popup = popup;
		this.hangar = hangar;
		this.weapon = weapon;
	}
	@Override
	public void run() {
		hangar.setWeapon( weapon );
		EdenSpeechBox.tips.addTip( weapon, popup.speechBox );
	}
}
