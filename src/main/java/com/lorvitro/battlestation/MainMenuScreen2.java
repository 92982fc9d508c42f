/*
 * Results screen for a finished game. The static recordResult runs first: it stores the finished
 * wave and outcome in static fields, raises the stored best waves and writes them to storage,
 * submits a leaderboard score and may unlock the boss achievement. onShow then counts finished
 * games and decides whether the rate button appears. onCreate draws the title, the wave reached
 * and the buttons, and onUpdate submits a pending score after the leaderboard button is pressed.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.Battlestation.Achievement;
import com.lorvitro.battlestation.Battlestation.Leaderboard;
import com.lorvitro.battlestation.Wave.Level;

import fi.braretec.framework.Game;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.BaseScreen;

public final class MainMenuScreen2
	extends BaseScreen
{
	private Animation	background;
	/**
	 * Static so recordResult can set it without an instance; null until a result is recorded.
	 */
	private static Wave	lastWave;
	private static boolean	beatGame;
	private final TextButton	menuButton	= new TextButton(240, 280, "menu");
	private final TextButton	leaderboardButton;
	private TextButton	rateButton;
	/**
	 * Set by LeaderboardButtonListener2 and cleared by onUpdate.
	 */
	boolean	submitPending;

	public MainMenuScreen2()
	{
		this.menuButton.setClickAction(new OpenMenuListener(this));
		this.addActor(this.menuButton);
		this.menuButton.setAnchor(0.5f, 0.5f);

		this.leaderboardButton = new TextButton(240, 360, "leaderboard");
		this.leaderboardButton.setClickAction(new LeaderboardButtonListener2(this));
		this.leaderboardButton.setAnchor(0.5f, 0.5f);

		// The leaderboard button is shown only when game services exist.
		if(Battlestation.services != null)
		{
			this.addActor(this.leaderboardButton);
		}

		// The rate button is built here, but onShow decides whether it is added or removed.
		this.rateButton = new TextButton(240, 200, "rate");
		this.rateButton.setClickAction(new RateButtonListener(this));
		this.rateButton.setAnchor(0.5f, 0.5f);

	}

	@Override
	public final void onPause()
	{
		// Pausing leaves this screen for the "menu" screen.
		Game.getInstance().showScreen("menu");
	}

	@Override
	public final void onCreate()
	{
		SpriteBatch spriteBatch = graphics.beginBatch();
		this.background.drawAt(0, 240, 400, spriteBatch);

		Fonts.main.setColor(StationScreen.accentColor);

		String title = null;
		float textw = 0f;
		if(beatGame == false)
		{
			title = "Humanity Died";
			// Half the text width is taken from 240 to centre the line there; a title 200 wide
			// starts at 140.
			textw = TextMeasure.measureText(Fonts.main, title).width / 2f;
		}
		else
		{
			title = "Humanitys Savior";
			textw = TextMeasure.measureText(Fonts.main, title).width / 2f;
		}
		Fonts.main.draw(spriteBatch, title, 240f - textw, 650);

		// Without a recorded wave, only the title is drawn.
		if(lastWave != null)
		{
			String str = null;
			if(beatGame)
			{
				str = "Beat the game at wave " + lastWave.size;
			}
			else
			{
				str = "Reached wave " + lastWave.size;
			}
			float width = TextMeasure.measureText(Fonts.main, str).width / 2f;

			Fonts.main.draw(spriteBatch, str, 240f - width, 600);
		}

		// Actors are drawn inside the open batch, before it is ended.
		this.drawActors();
		graphics.batch.end();

	}

	@Override
	protected final void onUpdate(float delta)
	{
		if(Battlestation.services != null && this.submitPending)
		{
			// The flag is cleared once a wave exists, even when not signed in, so a missed
			// submission is not retried.
			if(lastWave != null)
			{
				this.submitPending = false;
				if(Battlestation.services.isSignedIn())
				{
					submitLeaderboard();
				}
			}
		}
	}

	private static void submitLeaderboard()
	{
		// Level1 goes to the Level1 board, and every other level, or none, goes to Level2;
		// lastWave must be set.
		if(PlayScreen.waveLevel == Level.Level1)
		{
			GameServices services = Battlestation.services;
			Leaderboard leaderboard = Leaderboard.Level1;
			services.submitScore(leaderboard, lastWave.size);
		}
		else
		{
			GameServices services = Battlestation.services;
			Leaderboard leaderboard = Leaderboard.Level2;
			services.submitScore(leaderboard, lastWave.size);
		}
	}

	public static void recordResult(Wave wave, boolean beatGame)
	{
		lastWave = wave;
		MainMenuScreen2.beatGame = beatGame;

		SaveData save = Battlestation.saveData;
		// The best for the played level and mode rises only when the new wave is strictly higher:
		// best 12 and wave 15 give 15, while wave 12 leaves 12.
		switch(PlayScreen.waveLevel)
		{
			case Level1:
				if(PlayScreen.waveLevel.isEndless())
				{
					if(wave.size > save.bestLevel1EndlessWave)
					{
						save.bestLevel1EndlessWave = wave.size;
					}
				}
				else
				{
					if(wave.size > save.bestLevel1Wave)
					{
						save.bestLevel1Wave = wave.size;
					}
				}
				break;
			case Level2:
				if(PlayScreen.waveLevel.isEndless())
				{
					if(wave.size > save.bestLevel2EndlessWave)
					{
						save.bestLevel2EndlessWave = wave.size;
					}
				}
				else
				{
					if(wave.size > save.bestLevel2Wave)
					{
						save.bestLevel2Wave = wave.size;
					}
				}
			default:
		}

		// All four bests are written every time, as strings under the "games" group.
		Game.getInstance().getStorage().putString("games", "bestl1", Integer.toString(save.bestLevel1Wave));
		Game.getInstance().getStorage().putString("games", "bestl1e", Integer.toString(save.bestLevel1EndlessWave));
		Game.getInstance().getStorage().putString("games", "bestl2", Integer.toString(save.bestLevel2Wave));
		Game.getInstance().getStorage().putString("games", "bestl2e", Integer.toString(save.bestLevel2EndlessWave));

		if(Battlestation.services != null)
		{
			if(Battlestation.services.isSignedIn())
			{
				submitLeaderboard();
			}

			if(beatGame)
			{
				// The achievement is requested only while the stored flag is false; the unlock
				// result is stored, so a false result means the request is made again the next
				// time the game is beaten.
				if(!Game.getInstance().getStorage().getBoolean("achievements", Achievement.KillBoss.toString(), false))
				{
					boolean val =
						Battlestation.services.unlock(Achievement.KillBoss);
					Game.getInstance().getStorage().putBoolean("achievements", Achievement.KillBoss.toString(), val);
				}
			}
		}

	}

	@Override
	public final void onHide()
	{
		MusicManager.play("score", true);
	}

	@Override
	public final void onShow()
	{
		this.background = Game.assets.getAnimation("bg");

		// Every showing counts one finished game, and a beaten game also counts under "beaten".
		Game.getInstance().getStorage().increment("games", "finished");

		if(beatGame)
		{
			Game.getInstance().getStorage().increment("games", "beaten");
		}

		if(lastWave != null)
		{
			// The rate button appears only when wave 10 or later was reached; with no recorded
			// wave it is left as it was.
			if(lastWave.size >= 10)
			{
				this.addActor(this.rateButton);
			}
			else
			{
				this.removeActor(this.rateButton);
			}
		}

	}

	@Override
	protected final void onResult(boolean result, int resultId)
	{}

	@Override
	protected final void onDestroy()
	{}

	@Override
	protected final void onTouchDown(float screenX, float screenY, int pointer, int button)
	{}

	@Override
	protected final void onTouchDragged(float screenX, float screenY, int pointer)
	{}

	@Override
	protected final void onTouchUp(float screenX, float screenY, int pointer, int button)
	{}
}
