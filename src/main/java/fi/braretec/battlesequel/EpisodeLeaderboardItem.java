/*
 * One row of the leaderboard list for an episode: it shows the episode icon and title in a tinted
 * box with a play button, plus an endless button when an endless leaderboard is given. Touch
 * events come from the list and set each button's consumed flag while the touch is over it;
 * touchUp clicks a consumed button, and that button's listener opens the matching leaderboard.
 * update must run before draw, because it computes the center point that both placement and
 * drawing use.
 */
package fi.braretec.battlesequel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.TextRenderer;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.animation.Colors;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.ExpandableItem;
import fi.braretec.framework.screen.TextMesh;

final class EpisodeLeaderboardItem extends ExpandableItem {
	final LeaderboardScreen screen;
	/**
	 * Regular leaderboard, opened by PlayButtonListener through the play button.
	 */
	final Battlestation.FLeaderboard leaderboard;
	/**
	 * Opened by EndlessButtonListener; may be null, and then no endless button is built.
	 */
	final Battlestation.FLeaderboard endlessLeaderboard;
	private final NewWave.Episode episode;
	private Animation icon;
	private TextMesh topicBox;
	private Actor playButton;
	private Actor endlessButton;
	/**
	 * Center of bounds, set by update; draw uses whatever the last update left, which is 0,0
	 * before the first one.
	 */
	private float centerX,centerY;
	private final String leaderboardName;
	public EpisodeLeaderboardItem(final LeaderboardScreen screen, Battlestation.FLeaderboard lb, Battlestation.FLeaderboard elb, NewWave.Episode e) {
		super(1,1);
		this.screen=screen;
		leaderboard = lb;
		endlessLeaderboard = elb;
		episode = e;
		icon = Game.assets.getAnimation(this.episode.getAnimationName());
		topicBox = new TextMesh("topicBox9",34, 34, 34, 34);
		playButton = new Actor(0,0,"playButtoni");
		playButton.setClickAction(new PlayButtonListener(this,screen));
		playButton.setAnimLooping(true);
		// Only episodes with an endless leaderboard get the second button; LeaderboardScreen
		// passes null for episode 5.
		if (elb!=null) {
			endlessButton = new Actor(0,0,"endlessButton");
			endlessButton.setClickAction(new EndlessButtonListener(this,screen));
			endlessButton.setAnimLooping(true);
		}
		// lb must not be null, since toString is called on it here.
		leaderboardName = lb.toString();
	}
	
	/**
	 * Arms a button only when the press lands inside it and disarms it otherwise, so touchUp fires
	 * only the button that was pressed. The endless check sits inside the play-button check, and
	 * playButton is always set by the constructor.
	 */
	@Override
	public final void touchDown(float sx, float sy, int pointer, int button) {
		if (this.playButton!=null) {
		if (this.playButton.hitTest(sx, sy)) {
			this.playButton.setConsumed(true);
		} else {
			this.playButton.setConsumed(false);
		}
		if (this.endlessButton!=null) {
		if (this.endlessButton.hitTest(sx, sy)) {
			this.endlessButton.setConsumed(true);
		} else {
			this.endlessButton.setConsumed(false);
		}
		}
		}
	}

	/**
	 * Re-tests on every drag, so sliding off a button cancels its press and sliding back onto it
	 * re-arms it.
	 */
	@Override
	public final void touchDragged(float sx, float sy, int pointer) {
		if (this.playButton!=null) {
			if (this.playButton.hitTest(sx, sy)) {
				this.playButton.setConsumed(true);
			} else {
				this.playButton.setConsumed(false);
			}
			if (this.endlessButton!=null) {
			if (this.endlessButton.hitTest(sx, sy)) {
				this.endlessButton.setConsumed(true);
			} else {
				this.endlessButton.setConsumed(false);
			}
			}
		}
	}

	/**
	 * The flag is cleared before click, so one press yields a single click; a button that was
	 * never armed does nothing on release.
	 */
	@Override
	public final void touchUp(float sx, float sy, int pointer, int button) {
		if (this.playButton!=null) {
			if (this.playButton.isConsumed()) {
				this.playButton.setConsumed(false);
				this.playButton.click();
			}
			if (this.endlessButton!=null) {
				if (this.endlessButton.isConsumed()) {
					this.endlessButton.setConsumed(false);
					this.endlessButton.click();
				}
			}
		}
	}
	
	public final void onIndexChanged(int deltaIndex, int deltaItemIndex) {
	}

	public final void onItemSelected(int itemIndex) {
	}

	/**
	 * The box is tinted with the accent color, then the color is reset to opaque white so the
	 * buttons draw untinted. The icon sits 140 left of center at 60% scale and the title starts
	 * 190 left of center.
	 */
	@Override
	protected final void draw(SpriteBatch batch) {
		batch.setColor(StationScreen.accentColor);
		this.topicBox.draw(batch);
		batch.setColor(1,1,1,1);
		if (this.playButton!=null) {
			this.playButton.draw(0, 0, batch);
		}
		if (this.endlessButton!=null) {
			this.endlessButton.draw(0, 0, batch);
		}
		batch.setColor(Colors.WHITE);
		this.icon.drawScaled(0, centerX-140, centerY-20, 0.60f, 0.60f, 0, batch);
		TextRenderer.drawText(this.episode.getTitle(), centerX-190, centerY+50+screen.fontHeight, screen.font, StationScreen.accentColor);
	}

	@Override
	public final void update(float deltaTime) {
		// Center from bounds: bounds at x 25 with width 420 give centerX 235, so the play button
		// lands at 345 and the endless button at 235.
		centerX = bounds.position.x + bounds.width * 0.5f;
		centerY = bounds.position.y + bounds.height * 0.5f;
		if (this.playButton!=null) {
			this.playButton.setPosition(centerX+110, centerY-15);
			// Buttons animate on the frame time from Gdx.graphics, not on the deltaTime passed in.
			this.playButton.act(Gdx.graphics.getDeltaTime());
			// A held button is drawn pressed, and release resets it once the touch has left or
			// lifted.
			this.playButton.setForcePressed(this.playButton.isConsumed());
			if (!this.playButton.isConsumed()) {
				this.playButton.release();
			}
			if (this.endlessButton!=null) {
				this.endlessButton.setPosition(centerX-0, centerY-15);
				this.endlessButton.act(Gdx.graphics.getDeltaTime());
				this.endlessButton.setForcePressed(this.endlessButton.isConsumed());
				if (!this.endlessButton.isConsumed()) {
					this.endlessButton.release();
				}
			}
			this.topicBox.setPosition((int)centerX, (int)centerY-6);
			// The box is 10 larger than the bounds in each dimension.
			this.topicBox.setSize(bounds.width+10, bounds.height+10);
			// While a button is held, its updater, if set, runs once per frame.
			if (this.playButton.isConsumed()) {
				if (this.playButton.updater!=null) this.playButton.updater.update();
			}
			if (this.endlessButton!=null) {
				if (this.endlessButton.isConsumed()) {
					if (this.endlessButton.updater!=null) this.endlessButton.updater.update();
				}
			}
		}
	}

}
