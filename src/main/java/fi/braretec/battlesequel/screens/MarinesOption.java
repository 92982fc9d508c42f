/*
 * Menu action for the shuttle bay marines list: run sets the chosen Marines value on the bay, then
 * adds a tip for that value to the popup's speech box.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.screens.speech.EdenSpeechBox;

final class MarinesOption implements Action {
	final ItemPopup popup;
	final fi.braretec.battlesequel.items.ShuttleBay shuttleBay;
	final fi.braretec.battlesequel.items.ShuttleBay.Marines marines;
	MarinesOption( final ItemPopup popup, final fi.braretec.battlesequel.items.ShuttleBay shuttleBay, final fi.braretec.battlesequel.items.ShuttleBay.Marines marines ) {
		super();
		this.popup = popup;
		this.shuttleBay = shuttleBay;
		this.marines = marines;
	}
	@Override
	public void run() {
		shuttleBay.setMarines( marines );
		EdenSpeechBox.tips.addTip( marines, popup.speechBox );
	}
}
