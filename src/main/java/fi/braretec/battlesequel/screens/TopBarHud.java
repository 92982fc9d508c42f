/*
 * Heads-up bar across the top of the screen showing the wave number, mana, power and a saved
 * count, plus a bonus timer bar for the current wave and an optional hint actor. update rebuilds
 * the texts and the bonus fraction each frame, and eases the text and icon tints back to their
 * base colours after the setters flash them. draw and drawBonusBar only render that state. The
 * colours, wave text and hint are static and set up by the constructor, so the static setters need
 * an instance to exist first. Releasing a touch on the wave icon cuts short the wait for the
 * pending wave and banks a score.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.ShipStats;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.WaveGroup;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Circle;
import fi.braretec.framework.geometry.Geometry;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.input.InputListener;
import fi.braretec.framework.screen.Actor;
import fi.braretec.utils.IntPoint;

public final class TopBarHud implements InputListener {

	private final Animation topBar, waveIcon;
	private String countText, firstText, secondText;

	/**
	 * Shared tint for the count text; resetTextColor and setTextColor change it, and update eases
	 * it back to the accent colour.
	 */
	private static Color textColor;
	private Circle hitArea;
	public static int waveNumber;
	/**
	 * Set by setWaveNumber and empty until its first call.
	 */
	private static String waveText;
	private float bonusFraction;
	private static Color iconColor;
	private static Color iconBaseColor;
	private static boolean hintVisible;
	private static Actor hint;
	/**
	 * These hold the last values turned into text, so strings are rebuilt only on change. Because
	 * they start at 0, a value of 0 keeps the initial text: empty for the count and mana, "0" for
	 * power.
	 */
	private int lastCount;
	private int lastFirst;
	private int lastSecond;

	public TopBarHud() {
		topBar = Game.assets.getAnimation("topBar");
		waveIcon = Game.assets.getAnimation("waveIcon");
		textColor = new Color(StationScreen.accentColor);
		countText = "";
		waveText = "";
		secondText = "0";
		firstText = "";
		iconColor = Side.makeColor(255, 0, 0, 255);
		// Copy of the starting icon colour; update eases iconColor back to it.
		iconBaseColor = new Color(iconColor);
		// The tap area is a circle on the wave icon, with a radius equal to the icon frame width.
		hitArea = new Circle(120f, 780 - Settings2.viewportY, waveIcon.getFrameWidth(0f));
	}

	public final void draw(SpriteBatch batch) {
		SpriteBatch hBatch = batch;
		// Every row is placed at 780 minus the vertical viewport offset, so the bar moves with
		// that offset.
		float drawY = 780 - Settings2.viewportY;
		hBatch.setColor(1, 1, 1, 1);
		topBar.drawAt(0, 240, drawY, hBatch);

		hBatch.setColor(iconColor);
		waveIcon.drawAt(0, 120, drawY - 2, hBatch);

		hBatch.setColor(1, 1, 1, 1);
		Fonts.main.setColor(StationScreen.accentColor);
		final float textY = 780 - Settings2.viewportY + 14f;
		Fonts.main.draw(hBatch, waveText, 145f, textY);
		Fonts.main.draw(hBatch, firstText, 214f, textY);
		Fonts.main.draw(hBatch, secondText, 278f, textY);
		// resource count uses the fading text color
		Fonts.main.setColor(textColor);
		Fonts.main.draw(hBatch, countText, 350f, textY);

		if (hintVisible) {
			// The hint actor is drawn with no offset, over the bar.
			hint.draw(0f, 0f, batch);
		}
	}

	public final void update(float delta) {
		// fade to normal

		textColor.r += (StationScreen.accentColor.r - textColor.r) * delta;
		textColor.g += (StationScreen.accentColor.g - textColor.g) * delta;
		textColor.b += (StationScreen.accentColor.b - textColor.b) * delta;
		textColor.a += (StationScreen.accentColor.a - textColor.a) * delta;
		iconColor.r += (iconBaseColor.r - iconColor.r) * delta;
		iconColor.g += (iconBaseColor.g - iconColor.g) * delta;
		iconColor.b += (iconBaseColor.b - iconColor.b) * delta;
		iconColor.a += (iconBaseColor.a - iconColor.a) * delta;

		// only rebuild the strings when the numbers change
		int nextScore = IntPoint.decode(Battlestation.saveGame.m1, Battlestation.saveGame.m2);
		if (lastCount != nextScore) {
			lastCount = nextScore;
			countText = Integer.toString(nextScore);
		}

		ShipStats ss = PlayScreen.station.getStats();
		int nextMana = ss.getMana();
		if (nextMana != lastFirst) {
			lastFirst = nextMana;
			firstText = Integer.toString(nextMana);
		}
		int nextPower = ss.getPower();
		if (nextPower != lastSecond) {
			lastSecond = nextPower;
			secondText = Integer.toString(nextPower);
		}

		Array<WaveGroup> wg = NewWave.waveGroups;
		// Only the first wave group drives the bonus bar.
		if (wg.size > 0) {
			// bonus timer
			final WaveGroup waveGroup = wg.get(0);
			// bonusPot is the limit minus 1000, and bonusLeft is how far the timer value is below
			// it, clamped at 0. A limit of 11000 and a timer of 4000 give 6000 of 10000, a
			// fraction of 0.6.
			long diminishTime = 1000;
			long bonusPot = waveGroup.currentLimit - diminishTime;
			long bonusLeft = bonusPot - waveGroup.timer.getTime();
			if (bonusLeft < 0) {
				bonusLeft = 0;
			}
			bonusFraction = (float) bonusLeft / (float) bonusPot;
		} else {
			// no pending wave
			bonusFraction = 0;
		}
	}

	/**
	 * Turns the count text red, and update then eases it back to the accent colour.
	 */
	public static void resetTextColor() {
		textColor.r = Color.RED.r;
		textColor.g = Color.RED.g;
		textColor.b = Color.RED.b;
		textColor.a = Color.RED.a;
	}

	public static void setTextColor(Color color) {
		textColor.r = color.r;
		textColor.g = color.g;
		textColor.b = color.b;
		textColor.a = color.a;
	}

	/**
	 * Flashes the wave icon white, and update fades it back to iconBaseColor.
	 */
	public static void setWaveNumber(int number) {
		waveNumber = number;
		waveText = Integer.toString(waveNumber);
		iconColor.r = 1.0f;
		iconColor.g = 1.0f;
		iconColor.b = 1.0f;
		iconColor.a = 1.0f;

	}

	// draws the wave bonus timer bar
	public final void drawBonusBar(Renderer s) {
		// A full bar is 36 units long and drawn red from x 69, so a fraction of 0.6 gives 21.6
		// units.
		float len = bonusFraction * 36f;
		s.fillRect(69, 772 - Settings2.viewportY, len, 12f, Color.RED);
	}

	/**
	 * The hint stays drawn until this is called with false.
	 */
	public static void setHint(boolean b, Actor hint) {
		TopBarHud.hintVisible = b;
		TopBarHud.hint = hint;
	}

	@Override
	public final void touchDown(float x, float y, int pointer, int button) {
	}

	@Override
	public final void touchUp(float x, float y, int pointer, int button) {
		// The icon reacts only on release, and only while a wave group is pending.
		if (Geometry.contains(this.hitArea, x, y)) {
			if (NewWave.waveGroups.size != 0) {
				WaveGroup wg = NewWave.waveGroups.get(0);
				long remaining = wg.timer.getTime();
				// A timer value above 500 is passed to NewWave.shiftTimers before this wave's
				// timer is forced to 500.
				if (remaining > 500) {
					NewWave.shiftTimers(remaining);
				}
				wg.timer.setTime(500);
				// One point per 500 of timer value, clamped to 0..300: 4000 gives 8, and 200000
				// gives 300 instead of 400. Only scores above 1 are shown and added.
				int score = (int) (remaining / 500);
				if (score > 300) {
					score = 300;
				}
				if (score < 0) {
					score = 0;
				}
				if (score > 1) {
					FloatingTextManager.showText(
							Texts.get(860) + "\n" + Texts.get(786) + ": " + score, 240, 600);
					// The banked score is kept in the save game as the encoded pair sc1, sc2,
					// separate from the m1, m2 pair shown as the count.
					IntPoint newsc = IntPoint.encode(score + IntPoint.decode(Battlestation.saveGame.sc1, Battlestation.saveGame.sc2));
					Battlestation.saveGame.sc1 = newsc.x;
					Battlestation.saveGame.sc2 = newsc.y;
				}
			}
		}
	}

	@Override
	public final void touchDragged(float x, float y, int pointer) {
	}

	@Override
	public final void keyDown(int keyCode) {
	}

	@Override
	public final void mouseMoved(int x, int y) {
	}

}
