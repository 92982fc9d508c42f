package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.ScreenBounds;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geom.Rectangle;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.ClickAction;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.screen.ScrollList$FillStrategy;
import fi.braretec.framework.screen.ScrollList$Mode;

/**
 * Shows one entry per leaderboard level. The close button only hides the screen by clearing
 * visible.
 */
public final class LeaderboardScreen extends BaseScreen {

	private final ScrollList leaderboardList;
	private final Animation background;
	private float elapsed;
	private final Frame panel;
	private final TextButton closeButton;

	public LeaderboardScreen() {
		super(null, null, null);
		this.background = Game.animations.getAnimation("bg");
		panel = new Frame(new Rectangle(50, 140, 380, 600), PopupScreen.defaultColor);
		closeButton = new TextButton(400, 50, "close");
		closeButton.setClickAction(new ClickAction() {
			@Override
			public void onClose() {
				visible = false;
			}
		});
		closeButton.setSize(0.5f, 0.5f);
		this.addActor(closeButton);
		// The list area is 500 tall inside the 600-tall panel (y 140 to 740), which leaves room at
		// the top for the title drawn at y 730.
		Rectangle boundRect = new Rectangle(50, 140, 380, 500);
		Rectangle clipRect = new Rectangle(50, 140, 380, 500);
		leaderboardList = new ScrollList(boundRect, clipRect, ScrollList$Mode.Vertical, ScrollList$FillStrategy.FromTop);
		leaderboardList.setOffset(0, 0);
		leaderboardList.setPosition(50, 140);
		leaderboardList.setSpacing(5, 20);
		leaderboardList.setItemSize(370, 50);
		leaderboardList.setDamping(false, 0.95f);
		leaderboardList.setScrollPosition(0);
		leaderboardList.addItem(new LeaderboardItem(this, Battlestation$Leaderboard.Level1));
		leaderboardList.addItem(new LeaderboardItem(this, Battlestation$Leaderboard.Level2));
		// Let the list settle before the first frame
		for (int i = 0; i < 20; i++) {
			// Twenty steps of 0.017 s simulate about a third of a second at 60 fps.
			leaderboardList.update(0.017f);
		}
	}

	@Override
	public final void render() {
		// The full-screen overlay goes under everything else. The shape batch is closed before the
		// sprite batch is used.
		Renderers.shapes.begin();

		Renderers.shapes.fillRect(ScreenBounds.left, ScreenBounds.bottom,
				ScreenBounds.right - ScreenBounds.left, ScreenBounds.top - ScreenBounds.bottom,
				Overlay.color);

		Renderers.shapes.end();

		SpriteBatch batch = Renderers.getBatch();
		this.panel.draw(batch);

		// The color is reset to white so an earlier tint does not carry over to the list.
		batch.setColor(1, 1, 1, 1);
		leaderboardList.draw(batch);
		Fonts.main.setColor(StationPopup.titleColor);
		Fonts.main.draw(batch, "Open leaderboard", 140, 730);
		// The font color is restored after the title so text drawn later uses the normal color.
		Fonts.main.setColor(TextColors.normal);
		drawActors();
		Renderers.sprites.finish();
	}

	@Override
	protected final void update(float delta) {
		this.elapsed += delta;
		leaderboardList.update(delta);
	}

	@Override
	protected final void touchDown(float x, float y, int pointer, int button) {
		leaderboardList.touchDown(x, y, pointer, button);
	}

	@Override
	public final void touchUp(float x, float y, int pointer) {
		leaderboardList.touchUp(x, y, pointer);
	}

	@Override
	protected final void touchDragged(float x, float y, int pointer, int button) {
		leaderboardList.touchDragged(x, y, pointer, button);
	}
}
