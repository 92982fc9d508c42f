/*
 * One row of the buy list: a filled panel with a 25-unit header strip, the item's Blue-side
 * animation, name, category, base cost, wrapped description and a buy button. update recomputes
 * the row center from bounds and places the button relative to it, and draw positions everything
 * from that center, so update must run before draw. Touch down and drag keep the button consumed
 * only while the pointer is over it, and touch up on a consumed button fires its click.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.Item;

import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.ExpandableItem;

public final class ItemRow extends ExpandableItem {
	/**
	 * The {@link Item} this row represents
	 */
	final Item item;

	/**
	 * Row center taken from bounds during the last update; draw uses it as the origin for every
	 * offset.
	 */
	private float X, Y;
	private final TextButton buyButton;

	public ItemRow(final Item item, final TextButton buyButton) {
		super(1, 1);
		this.item = item;
		this.buyButton = buyButton;
	}

	@Override
	protected final void draw(final SpriteBatch batch) {
		// The sprite batch is ended around the shape fills and begun again afterwards, so the
		// fills and the sprites never render at the same time.
		batch.end();
		// Bottom edge of the header strip, which covers the top 25 units of the row.
		final float y = bounds.position.y + bounds.height - 25f;
		BuyItemScreen.graphics.shapes.begin();
		BuyItemScreen.graphics.shapes.fillRect(bounds, StationPopup.rowColor);
		BuyItemScreen.graphics.shapes.fillRect(bounds.position.x, y, bounds.width, 25f, StationPopup.headerColor);
		BuyItemScreen.graphics.shapes.end();
		batch.begin();

		if (buyButton != null) buyButton.draw(0f, 0f, batch);
		item.getSideAnimation(Side.Blue).drawAt(0, X + 180f, Y + 10f, batch);

		TextRenderer.drawText(item.toString(), X - 210, Y + 53, Fonts.main, StationPopup.titleColor);
		TextRenderer.drawText(item.getCategory(), X - 110, Y + 53, Fonts.main, StationPopup.bodyColor);

		TextRenderer.drawText(Integer.toString(item.getBaseCost()), X + 150, Y + 53, Fonts.main, StationPopup.titleColor);

		TextRenderer.drawText(item.getDescription(), X -210, Y + 31, 360, Fonts.main, StationPopup.bodyColor);
	}

	@Override
	public final void update(final float deltaTime) {
		X = bounds.position.x + bounds.width * 0.5f;
		Y = bounds.position.y + bounds.height * 0.5f;

		if (buyButton != null) {
			// Button sits 180 right of and 25 below the row center.
			buyButton.setPosition(X + 180, Y - 25);
			buyButton.act(Gdx.graphics.getDeltaTime());
			// The updater runs on every update while the button stays pressed.
			if (buyButton.isConsumed() && buyButton.updater != null) buyButton.updater.update();
		}
	}

	@Override
	public final void touchDown(final float x, final float y, final int pointer, final int button) {
		if (buyButton != null) {
			// Press state follows the pointer: moving off the button clears consumed, so lifting
			// there does not click.
			if (buyButton.hitTest(x, y)) {
				buyButton.setTime(0.5f);
				buyButton.setConsumed(true);
			} else {
				buyButton.setTime(0.0f);
				buyButton.setConsumed(false);
			}
		}
	}

	@Override
	public final void touchDragged(final float x, final float y, final int pointer) {
		if (buyButton != null) {
			if (buyButton.hitTest(x, y)) {
				buyButton.setTime(0.5f);
				buyButton.setConsumed(true);
			} else {
				buyButton.setTime(0.0f);
				buyButton.setConsumed(false);
			}
		}

	}

	
	public final void keyTyped(final int keyCode) {
		// Do nothing here...
	}

	@Override
	public final void touchUp(final float x, final float y, final int pointer, final int button) {
		// Click fires only if the press is still consumed, meaning the pointer went down on the
		// button or was dragged back onto it.
		if (buyButton != null && buyButton.isConsumed()) {
			buyButton.setConsumed(false);
			buyButton.setTime(0.5f);
			buyButton.click();
		}
	}

	
	public final void keyDown(final int character, final int keyCode) {
		// Do nothing here...
	}
}
