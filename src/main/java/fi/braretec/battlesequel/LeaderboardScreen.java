/*
 * Leaderboard menu screen: it lays out a framed scroll list with one EpisodeLeaderboardItem per
 * episode and a close button, and forwards touch events to the list, which passes them on to the
 * items. Episodes one to four get both a regular and an endless leaderboard, and episode five gets
 * only the regular one. onUpdate advances the list each frame, and onCreate draws the background,
 * panel, list, title and actors inside one batch that it begins and ends.
 */
package fi.braretec.battlesequel;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.Frame;
import com.lorvitro.battlestation.StationPopup;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.PopupScreen;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.ListItem;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.screen.ScrollList;

public final class LeaderboardScreen extends Screen {
	private final Animation background = Game.assets.getAnimation("menuBG");
	private float elapsed;
	/**
	 * Font and its height are package-visible because each item uses them to draw its title.
	 */
	BitmapFont font = Battlestation.texts.getFont(Texts.Font.Font1);
	float fontHeight = Battlestation.texts.getFontMetrics(Texts.Font.Font1).y;
	private String title;
	/**
	 * Half the measured title width, so drawing at 240 minus it centers the title on x 240: a
	 * title 200 wide starts at 140.
	 */
	private float titleWidth;
	private final TextButton closeButton;
	private final ScrollList episodeList;
	private final Frame listPanel;

	public LeaderboardScreen() {
		super(null,null,null);
		title = Battlestation.texts.get(909)+" Leaderboard";
		titleWidth = TextMeasure.measureText(font, title).width/2f;
		closeButton = new TextButton(400, 50, "close");
		closeButton.setClickAction(new LeaderboardCloseListener(this));
		closeButton.setAnchor(0.5f, 0.5f);
		addActor(closeButton);
		// The frame is 600 tall, against 550 for the list bounds, so it reaches from y 110 to 710
		// while the list stops at 660.
		listPanel = new Frame(new Rectangle(25, 110, 430, 600), PopupScreen.defaultColor);
		Rectangle bounds = new Rectangle(25, 110, 430, 550);
		// Content starts 25 further right than the visible bounds.
		Rectangle content = new Rectangle(50, 110, 430, 550);
		episodeList = new ScrollList(bounds,content,ScrollList.Mode.Vertical,ScrollList.FillStrategy.FromTop);
		episodeList.setOffset(0, 0);
		episodeList.setPosition(25, 110);
		episodeList.setSpacing(5, 20);
		// Items are 420 by 110, spaced 5 and 20 apart.
		episodeList.setItemSize(420, 110);
		episodeList.setInertia(false, 0.95f);
		episodeList.setScrollSpeed(1.7f);
		episodeList.addItem(new EpisodeLeaderboardItem(this, Battlestation.FLeaderboard.Episode1, Battlestation.FLeaderboard.Episode1Endless, NewWave.Episode.episode1));
		episodeList.addItem(new EpisodeLeaderboardItem(this, Battlestation.FLeaderboard.Episode2, Battlestation.FLeaderboard.Episode2Endless, NewWave.Episode.episode2));
		episodeList.addItem(new EpisodeLeaderboardItem(this, Battlestation.FLeaderboard.Episode3, Battlestation.FLeaderboard.Episode3Endless, NewWave.Episode.episode3));
		episodeList.addItem(new EpisodeLeaderboardItem(this, Battlestation.FLeaderboard.Episode4, Battlestation.FLeaderboard.Episode4Endless, NewWave.Episode.episode4));
		episodeList.addItem(new EpisodeLeaderboardItem(this, Battlestation.FLeaderboard.Episode5, null, NewWave.Episode.episode5));
		// Advances the list 40 steps of 0.017 s, about 0.68 s in all, inside the constructor, so
		// the first drawn state already reflects those updates.
		for (int i=0;i<40;i++) episodeList.update(0.017f);
	}

	// hides this screen, used by the close button
	void closeLeaderboard() {
		close(false);
	}

	@Override
	public void onCreate() {
		SpriteBatch batch = graphics.beginBatch();
		this.background.drawAt(0, 240, 400, batch);
		listPanel.draw(batch);
		batch.setColor(1,1,1,1);
		episodeList.draw(batch);
		// Title is drawn in the popup text color, then the shared font is set back to the accent
		// color that later users of it get.
		font.setColor(StationPopup.textColor);
		font.draw(batch, title, 240-titleWidth, 700+fontHeight);
		font.setColor(StationScreen.accentColor);
		drawActors();
		// Ends the batch opened by beginBatch at the top.
		graphics.batch.end();
	}

	@Override
	protected void onUpdate(float dt) {
		elapsed += dt;
		episodeList.update(dt);
	}
	
	@Override
	protected void onShow() {
		super.onShow();
		for (ListItem e : episodeList) {
			if (e instanceof EpisodeLeaderboardItem) {
				EpisodeLeaderboardItem item = (EpisodeLeaderboardItem)e;
			}
		}
	}
	
	/**
	 * The three touch handlers forward straight to the list, which routes them to its items.
	 */
	@Override
	protected void onTouchDown(float sx, float sy, int pointer, int button) {
		episodeList.touchDown(sx, sy, pointer, button);
	}
	
	@Override
	protected void onTouchDragged(float sx, float sy, int pointer) {
		episodeList.touchDragged(sx, sy, pointer);
	}
	
	@Override
	protected void onTouchUp(float sx, float sy, int pointer, int button) {
		episodeList.touchUp(sx, sy, pointer, button);
	}

}
