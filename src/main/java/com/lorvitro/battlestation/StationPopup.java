/*
 * Lays the nine slot cells out once in a three-by-three grid; each draw then finds the station's
 * item for every slot by scanning its items, and each tap handles the first cell under the finger.
 * Tactics taps open ItemSettingsPopup. Upgrade taps either spend credits, held encoded in two save
 * fields, or open BuyItemScreen and remember the slot so that onResult can install the bought item
 * there.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Station;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.utils.IntPoint;

/**
 * The station's nine item slots, laid out as they sit around the hull (slot 4, the shield, in the
 * middle). On the tactics tab a tap on an item opens its targeting settings; on the upgrade tab a
 * tap on an item upgrades it for credits and a tap on an empty slot opens the shop, whose bought
 * item is installed in that slot.
 */
public final class StationPopup extends PopupScreen {

	public enum TabType {
		Tactics, Upgrade
	}

	public static final Color	titleColor		= Side.makeColor(249, 150, 21, 255);
	public static final Color	headingColor	= Side.makeColor(249, 150, 21, 255);
	public static final Color	textColor		= Side.makeColor(170, 208, 246, 255);
	public static final Color	bodyColor		= Side.makeColor(112, 166, 203, 255);
	public static final Color	rowColor			= Side.makeColor(9, 38, 67, 255);
	public static final Color	headerColor		= Side.makeColor(22, 67, 112, 255);
	public static final Color	panelColor		= Side.makeColor(9, 38, 67, 255);

	private static final int	SLOTS				= 9;
	private static final float	CELL				= 100;
	private static final float	SPACING			= 110;
	/**
	 * Transition codes passed to startTransition and handed back to onResult; only SHOP is acted
	 * on there.
	 */
	private static final int	ITEM_SETTINGS	= 2;
	private static final int	SHOP				= 3;

	private final TabType		tab;
	private final Rectangle[]	cells				= new Rectangle[SLOTS];
	/**
	 * Holds -1 while no shop visit is pending.
	 */
	private int						shopSlot			= -1;

	public StationPopup(StationScreen owner, TabType tab) {
		super(owner, new Rectangle(50, 140, 380, 600), PopupScreen.defaultColor);
		this.tab = tab;
		// Slot s sits in column s % 3 and row s / 3, row 0 at the top: the same places around the
		// hull as Station.createItem gives them.
		for (int slot = 0; slot < SLOTS; slot++) {
			final float x = 240 + (slot % 3 - 1) * SPACING;
			final float y = 440 - (slot / 3 - 1) * SPACING;
			// Worked example: slot 0 centres at (130, 550), slot 4 at (240, 440) and slot 8 at
			// (350, 330); cells are 100 wide on a 110 pitch, leaving 10 between them.
			this.cells[slot] = new Rectangle(x - CELL / 2, y - CELL / 2, CELL, CELL);
		}
	}

	/** The station's item in the slot (its ammo value holds the slot), or null. */
	private ShipPart getItem(int slot) {
		// Scans every item on each call, nine times per draw; the first item whose ammo value
		// equals the slot wins.
		for (ShipPart part : this.game.getStation().getItems()) {
			if (part.getAmmo() == slot) return part;
		}
		return null;
	}

	private static int getCredits() {
		// Credits are kept in two save fields, randomSeed and tempSeed, which IntPoint.decode
		// combines; setCredits writes both through IntPoint.encode, so the two must be changed
		// together.
		return IntPoint.decode(Battlestation.saveData.randomSeed, Battlestation.saveData.tempSeed);
	}

	private static void setCredits(int credits) {
		final IntPoint encoded = IntPoint.encode(credits);
		Battlestation.saveData.randomSeed = encoded.x;
		Battlestation.saveData.tempSeed = encoded.y;
	}

	@Override
	protected final void drawContent(SpriteBatch batch) {
		Fonts.main.setColor(titleColor);
		Fonts.main.draw(batch, this.tab == TabType.Tactics ? "Tactics" : "Upgrade", 200, 730);
		if (this.tab == TabType.Upgrade) {
			Fonts.main.setColor(textColor);
			Fonts.main.draw(batch, "Credits: " + getCredits(), 170, 700);
		}
		// The batch is ended while the shape renderer fills the cells and then begun again, so the
		// fills sit under the icons and text drawn after them.
		batch.end();
		graphics.shapes.begin();
		for (Rectangle cell : this.cells)
			graphics.shapes.fillRect(cell, rowColor);
		graphics.shapes.end();
		batch.begin();
		for (int slot = 0; slot < SLOTS; slot++) {
			final Rectangle cell = this.cells[slot];
			final ShipPart item = getItem(slot);
			if (item == null) {
				if (this.tab == TabType.Upgrade) {
					Fonts.main.setColor(bodyColor);
					Fonts.main.draw(batch, "+", cell.center.x - 5, cell.center.y + 8);
				}
				continue;
			}
			final Animation icon = item.getItemType().getIcon();
			if (icon != null) icon.drawAt(0, cell.center.x, cell.center.y + 10, batch);
			Fonts.main.setColor(textColor);
			Fonts.main.draw(batch, "Lv " + item.getSlots(), cell.position.x + 5, cell.position.y + 40);
			if (this.tab == TabType.Upgrade) {
				// A negative cost shows no price; onTouchUp charges this same cost.
				final int cost = item.getItemType().getUpgradeCost(item.getSlots());
				if (cost >= 0) {
					Fonts.main.setColor(bodyColor);
					Fonts.main.draw(batch, Integer.toString(cost), cell.position.x + 5, cell.position.y + 20);
				}
			}
		}
	}

	@Override
	protected final void updateContent(float delta) {
	}

	@Override
	protected final void onTouchUp(float x, float y, int pointer, int button) {
		for (int slot = 0; slot < SLOTS; slot++) {
			if (!this.cells[slot].contains(x, y)) continue;
			final ShipPart item = getItem(slot);
			if (this.tab == TabType.Tactics) {
				if (item != null) startTransition("", ITEM_SETTINGS, new ItemSettingsPopup(this.game, item));
			} else if (item != null) {
				// An upgrade raises the item's level by one, for the cost of its current level.
				final int cost = item.getItemType().getUpgradeCost(item.getSlots());
				final int credits = getCredits();
				// A negative cost means no upgrade. Example: 500 credits and a cost of 300 leave
				// 200 and lift the item from level 2 to 3, while 250 credits change nothing.
				if (cost >= 0 && credits >= cost) {
					setCredits(credits - cost);
					item.setSlots(item.getSlots() + 1);
				}
			} else {
				this.shopSlot = slot;
				// Cleared before the shop opens, so a pick left from an earlier visit cannot be
				// installed.
				BuyItemScreen.selectedItem = null;
				startTransition("", SHOP, new BuyItemScreen());
			}
			// Only the first cell containing the touch is handled. A touch outside all cells does
			// nothing, and so does a tactics tap on an empty slot.
			return;
		}
	}

	@Override
	protected final void onResult(boolean flag, int code) {
		// The shop has taken the item's price already; the bought item goes into the chosen slot.
		if (code == SHOP && BuyItemScreen.selectedItem != null && this.shopSlot >= 0) {
			final Station station = this.game.getStation();
			final Item bought = BuyItemScreen.selectedItem;
			// Both the pick and the slot are cleared after installing, so a repeated result cannot
			// install the item twice.
			BuyItemScreen.selectedItem = null;
			station.createItem(bought, this.shopSlot);
			this.shopSlot = -1;
		}
	}

	@Override
	protected final void onClosed() {
	}
}
