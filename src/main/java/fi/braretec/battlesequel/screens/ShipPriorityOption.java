/*
 * Menu action for the target list: run writes the chosen ship priority into the popup's strategy
 * field, taken from the popup's item, then adds a matching tip to the speech box.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;

import fi.braretec.battlesequel.screens.speech.EdenSpeechBox;

final class ShipPriorityOption implements Action {
	final ItemPopup popup;
	final ShipPriority priority;
	ShipPriorityOption( final ItemPopup popup, final ShipPriority priority ) {
		super();
		this.popup = popup;
		this.priority = priority;
	}
	@Override
	public void run() {
		popup.strategy.shipPriority = priority;
		EdenSpeechBox.tips.addTip( priority, popup.speechBox );
	}
}
