/*
 * Result listener for the item popup of an occupied slot; on any exit, whatever the id or cause,
 * it refreshes the slot.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ExitListener;

final class SlotDismissCallback implements ExitListener {
	final StationUpgradePanel owner;
	final BuildSlot slot;

	SlotDismissCallback(StationUpgradePanel owner, BuildSlot slot) {
		this.owner = owner;
		this.slot = slot;
	}

	@Override
	public final void onExit(boolean finishedByAutoClose, int id) {
		slot.refresh();
	}

}
