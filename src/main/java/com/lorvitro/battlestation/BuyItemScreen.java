/*
 * Overlay that lists purchasable items in a vertical scroll list and lets the player spend credits
 * on one of them. Each row is an ItemRow with a buy TextButton whose BuyItemListener compares the
 * decoded credits to the item cost, then either tints the credits text red or deducts the cost,
 * sets selectedItem and calls close(). onUpdate waits 0.1 s, then fades in the background and
 * panel, advances the list and eases tintColor back to the accent color. onCreate draws the scene,
 * and touch events go straight to the scroll list.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.items.Item;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.OverlayScreen;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.utils.IntPoint;

/**
 * Overlay listing the items for sale. A purchase stores the item in the static selectedItem, and
 * getResultFlag reports whether it is set.
 */
public final class BuyItemScreen extends OverlayScreen {
	/** The selected {@link Item} */
	public static Item selectedItem;

	/**
	 * Package-visible so BuyItemListener can set it to Color.RED when credits are too low. onUpdate
	 * then eases it back toward the accent color.
	 */
	final Color tintColor;

	/**
	 * Opacity of the background and panel: starts at 0 and grows by 3 per second, so the fade-in
	 * lasts about a third of a second once the delay has passed.
	 */
	private float fadeAlpha;
	/**
	 * Seconds since the first update; both drawing and updating are skipped until it reaches 0.1.
	 */
	private float elapsedTime;
	private final Animation background;
	private final Frame panel;
	private final TextButton closeButton;

	private final ScrollList itemList;

	/**
	 * Default menu constructor
	 */
	public BuyItemScreen() {
		super(null, null, null);

		tintColor = new Color(StationScreen.accentColor);
		background = Game.assets.getAnimation("bg");
		panel = new Frame(new Rectangle(10 + 5, 140, 460 - 10, 600), PopupScreen.defaultColor);

		closeButton = new TextButton(400, 50, "close");
		closeButton.setClickAction(new BuyScreenCloseListener(this));
		closeButton.setAnchor(0.5f, 0.5f);
		addActor(closeButton);

		final Rectangle size = new Rectangle(10 + 5, 140, 460 - 10, 550);
		final Rectangle viewport = new Rectangle(10 + 5, 140, 450, 550);

		itemList = new ScrollList(size, viewport, ScrollList.Mode.Vertical,
				ScrollList.FillStrategy.FromTop);

		itemList.setOffset(0f, 0f);
		itemList.setPosition(15, 140);
		itemList.setSpacing(5, 20);
		itemList.setItemSize(440, 100);
		itemList.setInertia(false, 0.95f);
		itemList.setScrollSpeed(1.7f);
		// Orb and Laser are hidden on Level1, and ShuttleBay is never offered, so
		// PlayScreen.waveLevel must already be set when this screen is built.
		for (final Item item : Item.values()) {
			if (PlayScreen.waveLevel == Wave.Level.Level1 && (item == Item.Orb || item == Item.Laser))
				continue;
			if (item == Item.ShuttleBay) continue;
			final TextButton button = new TextButton(0, 0, "buy");
			final ItemRow row = new ItemRow(item, button);
			button.setClickAction(new BuyItemListener(this, row));
			// center origin to make handling easier
			button.setAnchor(0.5f, 0.5f);
			itemList.addItem(row);
		}

		// Twenty steps of 0.016 s (about 0.32 s in all) run the list forward before the first
		// frame is shown.
		for (int i = 0; i < 20; i++)
			itemList.update(0.016f);
	}

	/**
	 * Closes this screen
	 */
	final void close() {
		// Clearing active ends the overlay whether or not anything was bought; getResultFlag tells
		// the two cases apart.
		active = false;
	}

	@Override
	public final boolean getResultFlag() {
		// selectedItem is static and this class only ever sets it, so a value stored by an earlier
		// purchase still reads as a result here.
		return selectedItem != null;
	}

	@Override
	public final void onCreate() {
		// Nothing is drawn during the same 0.1 s delay that onUpdate waits out.
		if (elapsedTime < 0.1f) return;

		final SpriteBatch batch = graphics.beginBatch();

		// The fade applies only to the background and panel; the color is reset to opaque
		// afterwards so text, list and actors draw at full strength.
		if (fadeAlpha < 1f) batch.setColor(1f, 1f, 1f, fadeAlpha);

		background.drawAt(0, 240, 400, batch);
		panel.draw(batch);
		batch.setColor(1f, 1f, 1f, 1f);

		Fonts.main.setColor(StationPopup.titleColor);
		Fonts.main.draw(batch, "Buy Item", 180, 742);
		Fonts.main.setColor(tintColor);
		// Credits are decoded every frame, so a deduction made by a buy click shows on the next
		// draw.
		Fonts.main.draw(batch, "Credits: " + IntPoint.decode(Battlestation.saveData.randomSeed, Battlestation.saveData.tempSeed), 165, 722);
		itemList.draw(batch);
		drawActors();

		graphics.batch.end();
	}

	@Override
	protected final void onUpdate(final float delta) {
		elapsedTime += delta;
		if (elapsedTime < 0.1f) return;

		// fadeAlpha keeps growing past 1; only the below-1 check reads it.
		fadeAlpha += 3f * delta;
		itemList.update(delta);
		// Each channel closes a delta-sized fraction of its gap to the accent color per update,
		// e.g. red 1.0 toward 0.2 with delta 0.016 gives 1.0 + (0.2 - 1.0) * 0.016 = 0.9872.
		tintColor.r += (StationScreen.accentColor.r - tintColor.r) * delta;
		tintColor.g += (StationScreen.accentColor.g - tintColor.g) * delta;
		tintColor.b += (StationScreen.accentColor.b - tintColor.b) * delta;
		tintColor.a += (StationScreen.accentColor.a - tintColor.a) * delta;
	}

	@Override
	protected final void onTouchDown(final float x, final float y, final int pointer, final int button) {
		itemList.touchDown(x, y, pointer, button);
	}

	@Override
	protected final void onTouchDragged(final float x, final float y, final int pointer) {
		itemList.touchDragged(x, y, pointer);
	}

	@Override
	protected final void onTouchUp(final float x, final float y, final int pointer, final int button) {
		itemList.touchUp(x, y, pointer, button);
	}
}
