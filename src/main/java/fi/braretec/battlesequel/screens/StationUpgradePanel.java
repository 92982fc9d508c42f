/*
 * Popup panel showing the station's nine build slots in a 3x3 grid over an animated background,
 * with a title flanked by two olive bars. fillSlots, called by reset, must run before draw, update
 * or any input, since all of them iterate the slot array. A tap on an empty slot opens the build
 * menu with ItemEquipCallback as the result listener. A tap on a filled slot opens the item popup
 * with SlotDismissCallback.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.library.TextMeasure;

class StationUpgradePanel implements PopupPanel {

	protected BuildSlot[] slots;
	private final String title;
	/**
	 * Half the measured title width; it centres the title on x 240 and leaves a gap for it between
	 * the bars.
	 */
	private final float titleWidth;
	final StationPopup popup;
	private Animation background;

	public StationUpgradePanel(StationPopup popup, String title) {
		this.popup = popup;
		background = Game.assets.getAnimation("upgradeStation");
		this.title = title;
		TextMeasure mes = TextMeasure.measureText(popup.titleFont, title);
		titleWidth = mes.width / 2f;
	}

	@Override
	public final void draw(SpriteBatch batch) {

		float sc = 1.2f;

		// draw animated bg
		background.drawScaled(0f, 240, 280, sc, sc, 180, batch);

		// render items

		for (BuildSlot slot : slots) {
			slot.draw(batch);
		}

		// border and title
		final float y = Settings2.viewportY;
		// The sprite batch is ended while the shape renderer draws and begun again afterwards, so
		// the two never draw at the same time, and text drawn after this point sits over the bars.
		batch.end();
		Gdx.gl.glEnable(GL20.GL_BLEND); // GL_BLEND
		StationPopup.graphics.shapes.begin();

		for (int i = 0, len = slots.length; i < len; i++) {
			Renderer shapes = StationPopup.graphics.shapes;
		}

		Renderer r = StationPopup.graphics.shapes;
		Color lineColor = StationPopup.oliveColor;
		// Each bar runs from the viewport edge to 5 units short of the title. With viewportX 0 and
		// titleWidth 60, the left bar covers 0 to 175 and the right bar covers 305 to 480.
		r.fillRect(Settings2.viewportX, 738 - y, 240 - Settings2.viewportX - titleWidth - 5f, 15, lineColor);
		r.fillRect(240 + titleWidth + 5f, 738 - y, 240 - Settings2.viewportX - titleWidth - 5f, 15, lineColor);
		r.end();
		batch.begin();

		// title
		popup.titleFont.setColor(StationPopup.oliveColor);
		// Starting at 240 minus half the width centres the title; y uses the same viewport offset
		// as the bars.
		popup.titleFont.draw(batch, title, 240 - titleWidth, 760 - y + popup.titleY);

		// Slot text is drawn in a second pass so that it sits above the background and the bars.
		for (BuildSlot slot : slots) {
			slot.drawText(batch);
		}

		// Leaves the shared main font in the accent colour for whatever draws next.
		Fonts.main.setColor(StationScreen.accentColor);

	}

	@Override
	public final void update(float delta) {
		// animTime is a shared field on StationPopup and falls by 2 per second while this panel
		// updates.
		StationPopup.animTime -= 2f * delta;
		for (BuildSlot slot : slots) {
			slot.lerpColor(delta);
		}
	}

	protected final void fillSlots(boolean arrowDraw) {
		// Every slot starts empty, and station items are then placed by index.
		slots = new BuildSlot[9];
		for (int i = 0; i < 9; i++) {
			slots[i] = new BuildSlot(popup, null, i, arrowDraw);
		}
		Array<ShipPart> l = popup.battlestation.station2.getItems();
		for (int i = 0; i < l.size; i++) {
			ShipPart sci = l.get(i);
			// getAmmo is used as the slot index, so it must be in 0..8 or the array access throws;
			// a duplicate value calls setItem twice on the same slot.
			int slotNum = sci.getAmmo();
			slots[slotNum].setItem(sci);
		}

		// lay the slots out in a 3x3 grid
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				BuildSlot slot = slots[i * 3 + j];
				// Columns sit at x 107, 237 and 367, and rows at y 450, 320 and 190, so index 0 is
				// the top left and index 8 the bottom right.
				slot.setPosition(j * 130 + 107, 450 - i * 130);
			}
		}

	}

	@Override
	public void reset() {
		// Swaps the build button for the sell button and rebuilds all slots without arrows.
		popup.removeActor(popup.buildButton);
		popup.addActor(popup.sellButton);
		fillSlots(false);
	}

	@Override
	public void onTap(float x, float y) {
		for (BuildSlot slot : slots) {
			if (slot.hitTest(x, y)) {
				// A slot with no buildable counts as empty and opens the build menu.
				if (slot.buildable == null) {
					slot.setWhiteColor();
					// start selecting build
					BuildMenuScreen ss = new BuildMenuScreen(slot.index);
					// ItemEquipCallback checks for id 23 before building; the listener is set
					// right after the transition starts.
					popup.startTransition("", 23, ss);
					popup.setResultListener(new ItemEquipCallback(this, slot));
					// Returns after the first empty slot that is hit; the occupied-slot branch
					// does not return, so the loop keeps checking the remaining slots.
					return;
				} else {
					// ship item dialog
					slot.setWhiteColor();
					ItemPopup ss = new ItemPopup(popup.battlestation, slot.item);
					// Id 20 opens the item popup, and SlotDismissCallback refreshes the slot on
					// any exit.
					popup.startTransition("", 20, ss);
					popup.setResultListener(new SlotDismissCallback(this, slot));
				}
			}
		}
	}

	@Override
	public void onHover(float x, float y) {
		// Hover and release only highlight the slots under the point and start nothing.
		for (BuildSlot slot : slots) {
			if (slot.hitTest(x, y)) {
				slot.setWhiteColor();
			}
		}
	}

	@Override
	public void onRelease(float x, float y) {
		for (BuildSlot slot : slots) {
			if (slot.hitTest(x, y)) {
				slot.setWhiteColor();
			}

		}
	}

}
