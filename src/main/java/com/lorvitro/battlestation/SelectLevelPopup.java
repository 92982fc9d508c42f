/*
 * Builds the level-selection screen once: a background, a panel, close and restore buttons, and a
 * vertical ScrollList. The list holds four level rows, each level in story and endless form with
 * its best wave from the save record, followed by an unlock-all row and a free-token row. Each
 * frame, onUpdate refreshes the level rows' unlock state when purchaseChanged is set, advances the
 * list and eases the token colour back. Touches go straight to the list, and the save record must
 * be loaded before construction.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.Wave.Level;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.screen.ScrollList;

/**
 * Level selection over the main menu: one row per level and mode (story or endless), the
 * unlock-all offer and the free token offer, with the play tokens left. A row's button starts the
 * level; a locked level costs a token.
 */
public final class SelectLevelPopup extends Screen {

	/** The products the first game sells; the name is the store's product id. */
	public enum IAP {
		l1and2bundle, level2, level1endless, level2endless;

		private volatile String	price	= "";

		/** The store's price text; empty while the store has not told it. */
		public final String getPrice() {
			return this.price;
		}
	}

	/**
	 * Set when a purchase has been handled (IapPurchaseHandler, on the billing thread); the popup
	 * then rebuilds the rows' unlock state on its next update.
	 */
	static volatile boolean		purchaseChanged;

	final MainMenuScreen			menuScreen;
	/** The colour of the token count; flashes when a locked level is tried without tokens. */
	final Color						tokenColor;
	private final Animation		background;
	private final Frame			panel;
	private final ScrollList	levelList;
	/**
	 * Only the level rows are kept here, so a purchase refresh reaches them but not the unlock-all
	 * or free-token rows.
	 */
	private final Array<LevelSelectItem>	levelItems	= new Array<LevelSelectItem>();
	private final TextButton	closeButton;
	private final TextButton	restoreButton;

	public SelectLevelPopup(MainMenuScreen menuScreen) {
		this.menuScreen = menuScreen;
		this.tokenColor = new Color(StationScreen.accentColor);
		this.background = Game.assets.getAnimation("bg");
		// The panel runs from y 110 to 760 while the list covers 110 to 660. That leaves the top
		// 100 for the title at 740 and the token count at 710.
		this.panel = new Frame(new Rectangle(25, 110, 430, 650), PopupScreen.defaultColor);

		this.closeButton = new TextButton(400, 50, "close");
		this.closeButton.setClickAction(new SelectLevelDismissListener(this));
		this.addActor(this.closeButton);
		this.restoreButton = new TextButton(140, 50, "restore products");
		this.restoreButton.setClickAction(new SelectLevelShopListener(this));
		this.addActor(this.restoreButton);

		final Rectangle bounds = new Rectangle(25, 110, 430, 550);
		final Rectangle view = new Rectangle(25, 110, 430, 550);
		this.levelList = new ScrollList(bounds, view, ScrollList.Mode.Vertical, ScrollList.FillStrategy.FromTop);
		this.levelList.setOffset(0, 0);
		this.levelList.setPosition(25, 110);
		this.levelList.setSpacing(5, 20);
		this.levelList.setItemSize(420, 80);
		this.levelList.setInertia(false, 0.95f);
		this.levelList.setScrollSpeed(1.7f);

		final SaveData save = Battlestation.saveData;
		// The story row of level 1 passes no product, while the other three rows each carry the
		// product that unlocks them; the boolean is true for the endless rows.
		addLevel(new LevelSelectItem(this, Level.Level1, false, null, save.bestLevel1Wave, StationScreen.accentColor));
		addLevel(new LevelSelectItem(this, Level.Level1, true, IAP.level1endless, save.bestLevel1EndlessWave,
			StationScreen.accentColor));
		addLevel(new LevelSelectItem(this, Level.Level2, false, IAP.level2, save.bestLevel2Wave, StationScreen.accentColor));
		addLevel(new LevelSelectItem(this, Level.Level2, true, IAP.level2endless, save.bestLevel2EndlessWave,
			StationScreen.accentColor));
		// These two rows follow the level rows, so they sit at the bottom of a list filled from
		// the top.
		this.levelList.addItem(new UnlockAllItem(this));
		this.levelList.addItem(new FreeTokenItem(this));

		// Lays the rows out before the first draw.
		for (int i = 0; i < 20; i++)
			this.levelList.update(0.017f);
	}

	private void addLevel(LevelSelectItem item) {
		this.levelItems.add(item);
		this.levelList.addItem(item);
	}

	@Override
	public final void onCreate() {
		final SpriteBatch batch = graphics.beginBatch();
		this.background.drawAt(0, 240, 400, batch);
		this.panel.draw(batch);
		batch.setColor(1f, 1f, 1f, 1f);
		Fonts.main.setColor(StationPopup.titleColor);
		Fonts.main.draw(batch, "Select level", 170, 740);
		Fonts.main.setColor(this.tokenColor);
		// The count is read from the save record on every draw, so spending a token shows at once.
		Fonts.main.draw(batch, "Tokens: " + Battlestation.saveData.tokens, 190, 710);
		this.levelList.draw(batch);
		drawActors();
		graphics.batch.end();
	}

	@Override
	protected final void onUpdate(float delta) {
		if (purchaseChanged) {
			// The flag is cleared before the rows refresh, so a purchase handled during the
			// refresh sets it again and is picked up on the next frame.
			purchaseChanged = false;
			for (LevelSelectItem item : this.levelItems)
				item.refreshUnlockState();
		}
		this.levelList.update(delta);
		// The token colour eases back to the accent colour after a flash.
		this.tokenColor.r += (StationScreen.accentColor.r - this.tokenColor.r) * delta;
		this.tokenColor.g += (StationScreen.accentColor.g - this.tokenColor.g) * delta;
		this.tokenColor.b += (StationScreen.accentColor.b - this.tokenColor.b) * delta;
	}

	@Override
	protected final void onTouchDown(float x, float y, int pointer, int button) {
		this.levelList.touchDown(x, y, pointer, button);
	}

	@Override
	protected final void onTouchDragged(float x, float y, int pointer) {
		this.levelList.touchDragged(x, y, pointer);
	}

	@Override
	protected final void onTouchUp(float x, float y, int pointer, int button) {
		this.levelList.touchUp(x, y, pointer, button);
	}
}
