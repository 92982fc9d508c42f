/*
 * Shows the leaderboard screen: a full-screen fill, a panel, a vertically scrolling list with one
 * item per leaderboard level, a title and a close button. The constructor builds the list and
 * steps it twenty times so it starts settled. onCreate draws everything, onUpdate advances the
 * list, and the touch handlers pass touch input to the list.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.ScreenBounds;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.screen.ClickAction;
import fi.braretec.framework.screen.ScrollList;

/**
 * Shows one entry per leaderboard level. The close button closes the screen.
 */
public final class LeaderboardScreen extends Screen {

	private final ScrollList leaderboardList;
	private final Animation background;
	private float elapsed;
	private final Frame panel;
	private final TextButton closeButton;

	public LeaderboardScreen() {
		super(null, null, null);
		this.background = Game.assets.getAnimation("bg");
		panel = new Frame(new Rectangle(50, 140, 380, 600), PopupScreen.defaultColor);
		closeButton = new TextButton(400, 50, "close");
		closeButton.setClickAction(new ClickAction() {
			@Override
			public void onClick() {
				close(false);
			}
		});
		closeButton.setSize(0.5f, 0.5f);
		this.addActor(closeButton);
		// Bounds and clip use the panel's origin and width but a height of 500 instead of 600.
		Rectangle boundRect = new Rectangle(50, 140, 380, 500);
		Rectangle clipRect = new Rectangle(50, 140, 380, 500);
		leaderboardList = new ScrollList(boundRect, clipRect, ScrollList.Mode.Vertical, ScrollList.FillStrategy.FromTop);
		leaderboardList.setOffset(0, 0);
		leaderboardList.setPosition(50, 140);
		leaderboardList.setSpacing(5, 20);
		leaderboardList.setItemSize(370, 50);
		leaderboardList.setInertia(false, 0.95f);
		leaderboardList.addItem(new LeaderboardItem(this, Battlestation.Leaderboard.Level1));
		leaderboardList.addItem(new LeaderboardItem(this, Battlestation.Leaderboard.Level2));
		// Let the list settle before the first frame
		for (int i = 0; i < 20; i++) {
			// Twenty steps of 0.017 s add up to about 0.34 s of simulated time.
			leaderboardList.update(0.017f);
		}
	}

	@Override
	public final void onCreate() {
		// The full-screen fill uses the shape renderer, which is begun and ended before the sprite
		// batch starts.
		graphics.shapes.begin();

		graphics.shapes.fillRect(ScreenBounds.left, ScreenBounds.bottom,
				ScreenBounds.right - ScreenBounds.left, ScreenBounds.top - ScreenBounds.bottom,
				PopupScreen.defaultColor);

		graphics.shapes.end();

		SpriteBatch batch = graphics.beginBatch();
		this.panel.draw(batch);

		// The batch colour goes back to opaque white, so the list is drawn untinted whatever
		// colour was left on the batch.
		batch.setColor(1, 1, 1, 1);
		leaderboardList.draw(batch);
		Fonts.main.setColor(StationPopup.titleColor);
		Fonts.main.draw(batch, "Open leaderboard", 140, 730);
		// The shared main font goes back to white so the title colour does not carry over to later
		// text drawn with it.
		Fonts.main.setColor(Color.WHITE);
		drawActors();
		graphics.batch.end();
	}

	@Override
	protected final void onUpdate(float delta) {
		this.elapsed += delta;
		leaderboardList.update(delta);
	}

	@Override
	protected final void onTouchDown(float x, float y, int pointer, int button) {
		leaderboardList.touchDown(x, y, pointer, button);
	}

	@Override
	protected final void onTouchUp(float x, float y, int pointer, int button) {
		leaderboardList.touchUp(x, y, pointer, button);
	}

	@Override
	protected final void onTouchDragged(float x, float y, int pointer) {
		leaderboardList.touchDragged(x, y, pointer);
	}
}
