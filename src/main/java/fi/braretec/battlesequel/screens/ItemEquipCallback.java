/*
 * Result listener for the build menu opened from an empty station slot. When that transition
 * closes by auto-close, it builds the selected buildable at the slot's index on the station and
 * shows the new part in the slot.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.battlesequel.items.ConstructionItem;
import fi.braretec.framework.screen.ExitListener;

final class ItemEquipCallback implements ExitListener {
	final BuildSlot slot;
	final StationUpgradePanel owner;

	ItemEquipCallback(StationUpgradePanel owner, BuildSlot slot) {
		this.owner = owner;
		this.slot = slot;
	}

	@Override
	public final void onExit(boolean finishedByAutoClose, int id) {
		// 23 is the transition id StationUpgradePanel uses when it opens BuildMenuScreen; other
		// ids are ignored.
		if (id == 23) {
			if (finishedByAutoClose) {
				int index = slot.getIndex();
				ShipPart part = owner.popup.battlestation.station2.buildItemAt(BuildMenuScreen.selectedBuildable, index);
				ConstructionItem item = new ConstructionItem(part);
				slot.setItem(item);
				// Clears the shared selection so that a later exit cannot build the same item
				// again.
				BuildMenuScreen.selectedBuildable = null;
			}
		}
	}
}
