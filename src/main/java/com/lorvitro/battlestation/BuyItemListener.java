package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.framework.screen.ClickAction;
import fi.braretec.utils.IntPoint;

/**
 * The listener class for the buy buttons in the item list
 */
final class BuyItemListener implements ClickAction {
	final BuyItemScreen owner;
	final ItemRow row;

	/**
	 * BuyItemListener constructor
	 * @param owner The owning buy item screen
	 * @param row The row this buy button exists on
	 */
	BuyItemListener(final BuyItemScreen owner, final ItemRow row) {
		this.owner = owner;
		this.row = row;
	}

	@Override
	public final void onClick() {
		// Credits are kept only in encoded form in randomSeed and tempSeed. They are decoded here and
		// re-encoded after the cost is taken off.
		final int credits = IntPoint.decode(Battlestation.saveData.randomSeed, Battlestation.saveData.tempSeed);
		// Not enough credits: nothing is bought, and the credits text flashes Color.RED. A cost
		// equal to the credits is allowed and leaves 0.
		if (credits < row.item.getBaseCost()) {
			owner.tintColor.r = Color.RED.r;
			owner.tintColor.g = Color.RED.g;
			owner.tintColor.b = Color.RED.b;
			owner.tintColor.a = Color.RED.a;
		} else {
			final IntPoint saveData = IntPoint.encode(credits - row.item.getBaseCost());
			Battlestation.saveData.randomSeed = saveData.x;
			Battlestation.saveData.tempSeed = saveData.y;
			BuyItemScreen.selectedItem = row.item;
			owner.close();
		}
	}
}
