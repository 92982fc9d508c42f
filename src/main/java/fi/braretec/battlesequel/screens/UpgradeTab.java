/*
 * Popup tab that sells station parts. reset swaps the sell button for the build button and refills
 * the slots. Tapping a filled slot adds its cost to the saved value split across m1 and m2,
 * replaces the slot with an empty sell slot at the same position, and removes the station item
 * whose id is the slot index.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.utils.IntPoint;

final class UpgradeTab extends StationUpgradePanel {
	final StationPopup owner;

	public UpgradeTab(StationPopup popup) {
		super(popup, Battlestation.texts.get(825));
		owner = popup;
	}

	@Override
	public final void reset() {
		owner.removeActor(owner.sellButton);
		owner.addActor(owner.buildButton);
		fillSlots(true);
	}

	@Override
	public final void onHover(float x, float y) {
	}

	@Override
	public final void onRelease(float x, float y) {
	}

	@Override
	public final void onTap(float x, float y) {
		for (int i = 0; i < slots.length; i++) {
			BuildSlot bs = slots[i];
			if (bs.hitTest(x, y)) {
				if (bs.buildable == null) {
					// An empty slot only flashes black; nothing is sold.
					bs.setDefaultColor();
				} else {
					bs.setWhiteColor();
					// money is kept split in two fields; add the sell value and split it again
					IntPoint p = IntPoint.encode(bs.cost
							+ IntPoint.decode(Battlestation.saveGame.m1, Battlestation.saveGame.m2));
					Battlestation.saveGame.m1 = p.x;
					Battlestation.saveGame.m2 = p.y;
					TopBarHud.setTextColor(Color.WHITE);
					// The replacement is built in selling mode with no buildable, so it draws grey
					// with no icon.
					slots[i] = new BuildSlot(owner, null, i, true);
					slots[i].setPosition((int) bs.x, (int) bs.y);
					owner.battlestation.station2.removeItemById(i);
				}
			}
		}
	}
}
