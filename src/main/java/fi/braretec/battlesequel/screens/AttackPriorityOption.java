/*
 * Menu action that, when run, writes the chosen attack priority into the popup's target strategy
 * and then adds a tip for that priority to the popup's speech box.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;

import fi.braretec.battlesequel.screens.speech.EdenSpeechBox;

final class AttackPriorityOption implements Action {
	final ItemPopup popup;
	final AttackPriority priority;
	AttackPriorityOption( final ItemPopup popup, final AttackPriority priority ) {
		super();
		this.popup = popup;
		this.priority = priority;
	}
	@Override
	public void run() {
		popup.strategy.attackPriority = priority;
		EdenSpeechBox.tips.addTip( priority, popup.speechBox );
	}
}
