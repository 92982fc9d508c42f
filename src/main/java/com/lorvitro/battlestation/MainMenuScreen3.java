/*
 * Overlay showing a scrolling column of centered MenuTextItem lines over a menu background and
 * panel, closed by a looping cancel actor whose MainMenuCancelListener calls close(). The panel,
 * the list size and the list viewport all use the same rectangle, 50,140 with size 380x600, so the
 * list fills the panel. Each update advances the list; onCreate draws background, panel, list and
 * actors with no fade or start delay, and touch events are forwarded to the list.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.OverlayScreen;
import fi.braretec.framework.screen.ScrollList;

public final class MainMenuScreen3 extends OverlayScreen {
	private float elapsedTime;

	private final Animation background;
	private final Frame panel;
	private final Actor cancelButton;

	protected final ScrollList itemList;

	public MainMenuScreen3() {
		super(null, null, null);

		background = Game.assets.getAnimation("menuBG");
		panel = new Frame(new Rectangle(50, 140, 380, 600), PopupScreen.defaultColor);

		cancelButton = new Actor(400, 50, "cancelButton");
		cancelButton.setClickAction(new MainMenuCancelListener(this));
		cancelButton.setAnimLooping(true);
		addActor(cancelButton);

		// Size and viewport match each other and the panel, so the visible area equals the whole
		// list area.
		final Rectangle size = new Rectangle(50, 140, 380, 600);
		final Rectangle viewport = new Rectangle(50, 140, 380, 600);

		itemList = new ScrollList(size, viewport, ScrollList.Mode.Vertical,
				ScrollList.FillStrategy.FromTop);

		itemList.setOffset(0f, 0f);
		itemList.setPosition(50, 140);
		itemList.setSpacing(5, 10);
		// Rows are 370 wide; MenuTextItem wraps its text at 360 and centers it on the row.
		itemList.setItemSize(370, 50);
		itemList.setInertia(false, 0.95f);
		itemList.setScrollSpeed(1.7f);
		// Lines appear top to bottom in the order added, because the list fills from the top.
		// Blank " " and "" entries add empty rows after the text lines and make the list longer.
		itemList.addItem(new MenuTextItem( this, "更多好玩游戏", StationPopup.titleColor));
		itemList.addItem(new MenuTextItem( this, "请关注示例工作室", StationPopup.titleColor));
		itemList.addItem(new MenuTextItem( this, "示例微信公众号:", StationScreen.accentColor));
		itemList.addItem(new MenuTextItem( this, "examplestudio", StationScreen.accentColor));
		itemList.addItem(new MenuTextItem( this, " ", StationScreen.accentColor));
		itemList.addItem(new MenuTextItem( this, " ", StationScreen.accentColor));
		itemList.addItem(new MenuTextItem( this, " ", StationPopup.titleColor));
		itemList.addItem(new MenuTextItem( this, " ", StationScreen.accentColor));
		itemList.addItem(new MenuTextItem( this, " ", StationScreen.accentColor));
		itemList.addItem(new MenuTextItem( this, " ", StationScreen.accentColor));
		itemList.addItem(new MenuTextItem( this, " ", StationScreen.accentColor));
		itemList.addItem(new MenuTextItem( this, " ", StationScreen.accentColor));
		itemList.addItem(new MenuTextItem( this, "", StationScreen.accentColor));
		itemList.addItem(new MenuTextItem( this, " ", StationPopup.titleColor));
		itemList.addItem(new MenuTextItem( this, " ", StationScreen.accentColor));
		itemList.addItem(new MenuTextItem( this, "", StationScreen.accentColor));
		itemList.addItem(new MenuTextItem( this, " ", StationPopup.titleColor));
		itemList.addItem(new MenuTextItem( this, " ", StationScreen.accentColor));
		itemList.addItem(new MenuTextItem( this, "", StationScreen.accentColor));

		// Twenty steps of 0.017 s run the list forward before the first frame, as the buy screen
		// does.
		for (int i = 0; i < 20; i++)
			itemList.update(0.017f);
	}

	/**
	 * Closes this screen
	 */
	final void close() {
		// Clearing active ends the overlay; the cancel actor is the only caller shown.
		active = false;
	}

	@Override
	public final void onCreate() {
		// Unlike the buy screen, drawing starts on the first frame with no fade-in.
		final SpriteBatch batch = graphics.beginBatch();
		background.drawAt(0, 240, 400, batch);
		panel.draw(batch);
		// The batch color is forced opaque before the list and actors are drawn.
		batch.setColor(1f, 1f, 1f, 1f);
		itemList.draw(batch);
		drawActors();
		graphics.batch.end();
	}

	@Override
	protected final void onUpdate(float delta) {
		elapsedTime += delta;
		// The list is advanced on every update; no delay gates it.
		itemList.update(delta);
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
