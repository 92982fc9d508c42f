/*
 * Draws an end-of-wave summary panel from public stats that the caller fills in. refreshTexts must
 * run after won and waveNumber are set and before render, because it builds and measures the
 * title, subtitle and labels. Until it runs, those texts are null. render draws a tinted box and a
 * centred title, then five label and value rows 30 px apart.
 */
package fi.braretec.battlesequel.screens;

import static com.lorvitro.battlestation.StationScreen.accentColor;
import static com.lorvitro.battlestation.Texts.Font.Font1;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.TextMesh;

final class WaveResultPopup {
	public int waveNumber;
	public int livesLeft;
	public int enemiesKilled;
	public int score;
	public int unitsLost;
	public int wavesCleared;
	public int credits;
	public boolean won;
	
	private String title;
	private String subtitle;
	private float titleHalfWidth;
	private float subtitleHalfWidth;
	private TextMesh panelBackground;
	private BitmapFont font;
	private float fontHeight;
	private String labelKills;
	private String labelLives;
	private String bonusLabel;
	private String labelCredits;
	
	public WaveResultPopup () {
		panelBackground = new TextMesh("topicBox9", 34, 34, 34, 34);
		font = Battlestation.texts.getFont(Font1);
		fontHeight = Battlestation.texts.getFontMetrics(Font1).y;
	}
	
	public final void refreshTexts (NewWave.Episode episode) {
		font = Battlestation.texts.getFont(Font1);		
		fontHeight = Battlestation.texts.getFontMetrics(Font1).y;		
		
		// A loss uses a fixed English title; a win joins the episode name with a looked-up text.
		if (!won) {
			title = "Game Over";
		} else {
			title = episode.toString() + " " + Battlestation.texts.get(896);
		}
		titleHalfWidth = TextMeasure.measureText(font, title).width / 2.0f;
		subtitle = Battlestation.texts.get(895) + " " + waveNumber;
		subtitleHalfWidth = TextMeasure.measureText(font, subtitle).width / 2.0f;		
		labelKills = Battlestation.texts.get(794);
		labelLives = Battlestation.texts.get(860);
		bonusLabel = Battlestation.texts.get(897);
		labelCredits = Battlestation.texts.get(898);
	}
	
	public final void render (SpriteBatch spriteBatch) {
		font.setColor(accentColor);
		panelBackground.setSize(380, 230);
		panelBackground.setPosition(240, 600);
		spriteBatch.setColor(accentColor);
		panelBackground.draw(spriteBatch);
		// Sets the batch colour back to white so that later drawing is not tinted with the accent
		// colour.
		spriteBatch.setColor(1, 1, 1, 1);
		
		font.setColor(StationPopup.orangeColor);
		// The title is centred on x 240, using the half width from refreshTexts.
		font.draw(spriteBatch, title, 240 - titleHalfWidth, panelBackground.getY() + 110 + fontHeight);
		font.setColor(accentColor);
		float offStart = panelBackground.getY() + 60 + fontHeight;
		// Labels go at x 80 and values at x 320, and each row sits 30 px below the one before. The
		// subtitle row carries the score.
		font.draw(spriteBatch, subtitle, 80, offStart);			
		font.draw(spriteBatch, Integer.toString(score), 320, offStart);		
		offStart -= 30;
		font.draw(spriteBatch, labelKills, 80, offStart);
		font.draw(spriteBatch, Integer.toString(enemiesKilled), 320, offStart);	
		offStart -= 30;
		font.draw(spriteBatch, labelLives, 80, offStart);		
		font.draw(spriteBatch, Integer.toString(livesLeft), 320, offStart);			
		offStart -= 30;
		String bonusText;
		// Values of zero or more get an explicit plus sign, while negatives already carry their
		// minus. So 3 shows as +3% and -2 shows as -2%.
		if (wavesCleared >= 0) {
			bonusText = bonusLabel + " +" + wavesCleared + "%";
		} else {
			bonusText = bonusLabel + " " + wavesCleared + "%";
		}				
		font.draw(spriteBatch, bonusText, 80, offStart);			
		font.draw(spriteBatch, Integer.toString(unitsLost), 320, offStart);		
		offStart -= 30;
		// The credits row switches back to orange, the same colour as the title.
		font.setColor(StationPopup.orangeColor);
		font.draw(spriteBatch, labelCredits, 80, offStart);			
		font.draw(spriteBatch, Integer.toString(credits), 320, offStart);
	}
}
