/*
 * Menu action for the hangar autolaunch list: run turns autolaunch on or off, then shows one of
 * two fixed texts in the popup's speech box, picked by the same flag.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.items.Hangar;

final class AutolaunchOption implements Action {
	final ItemPopup popup;
	final Hangar hangar;
	final boolean enabled;
	AutolaunchOption( final ItemPopup popup, final Hangar hangar, final boolean enabled ) {
		super();
		this.popup = popup;
		this.hangar = hangar;
		this.enabled = enabled;
	}
	@Override
	public void run() {
		hangar.setAutoLaunch( enabled );
		popup.speechBox.setText( Texts.get( enabled? 661: 662 ), 295 );
	}
}
