package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.Item;

import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.ExpandableItem;

/**
 * One buy-list row: header strip, item animation, name, category, cost, description and buy
 * button, all placed relative to the row center.
 */
public final class ItemRow extends ExpandableItem {
	/**
	 * The {@link Item} this row represents
	 */
	final Item item;

	/**
	 * Row center is computed in update, so draw uses the position from the last update.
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
		// Shapes are filled outside the sprite batch, so the batch is ended before them and begun
		// again after.
		batch.end();
		// Bottom edge of the 25-unit header strip along the row's top edge.
		final float y = bounds.position.y + bounds.height - 25f;
		BuyItemScreen.renderer.shapes.fill(bounds, StationPopup.rowColor);
		BuyItemScreen.renderer.shapes.fillRect(bounds.position.x, y, bounds.width, 25f, StationPopup.headerColor);
		batch.begin();

		if (buyButton != null) buyButton.draw(0f, 0f, batch);
		item.getSideAnimation(Side.Blue).drawAt(0, X + 180f, Y + 10f, batch);

		TextRenderer.draw(item.toString(), X - 210, Y + 53, Fonts.main, StationPopup.titleColor);
		TextRenderer.draw(item.getCategory(), X - 110, Y + 53, Fonts.main, StationPopup.bodyColor);

		TextRenderer.draw(Integer.toString(item.getBaseCost()), X + 150, Y + 53, Fonts.main, StationPopup.titleColor);

		TextRenderer.drawWrapped(item.getDescription(), X -210, Y + 31, 360, Fonts.main, StationPopup.bodyColor);
	}

	@Override
	protected final void update() {
		X = bounds.position.x + bounds.width * 0.5f;
		Y = bounds.position.y + bounds.height * 0.5f;

		if (buyButton != null) {
			buyButton.setPosition(X + 180, Y - 25);
			buyButton.update(Gdx.graphics.getDeltaTime());
			// The click action runs on every update while the button stays pressed.
			if (buyButton.isPressed() && buyButton.clickAction != null) buyButton.clickAction.onClick();
		}
	}

	@Override
	public final void touchDown(final float x, final float y, final int pointer, final int button) {
		// Pressed state follows whether the touch is over the button. Sliding off releases it
		// without a click.
		if (buyButton != null) {
			if (buyButton.contains(x, y)) {
				buyButton.setHighlight(0.5f);
				buyButton.setPressed(true);
			} else {
				buyButton.setHighlight(0.0f);
				buyButton.setPressed(false);
			}
		}
	}

	@Override
	public final void touchDragged(final float x, final float y, final int pointer) {
		if (buyButton != null) {
			if (buyButton.contains(x, y)) {
				buyButton.setHighlight(0.5f);
				buyButton.setPressed(true);
			} else {
				buyButton.setHighlight(0.0f);
				buyButton.setPressed(false);
			}
		}

	}

	@Override
	public final void keyTyped(final int keyCode) {
		// Do nothing here...
	}

	@Override
	public final void touchUp(final float x, final float y, final int pointer, final int button) {
		// Only a touch that ends while the button is still pressed triggers click().
		if (buyButton != null && buyButton.isPressed()) {
			buyButton.setPressed(false);
			buyButton.setHighlight(0.5f);
			buyButton.click();
		}
	}

	@Override
	public final void keyDown(final int character, final int keyCode) {
		// Do nothing here...
	}
}
