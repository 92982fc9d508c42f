/*
 * Draws a label and a number with minus and plus buttons, which the constructor adds to the given
 * stage. Taps go through MinusTapListener and PlusTapListener, and held buttons through
 * MinusHoldListener and PlusHoldListener. All four report -1 or +1 to the CounterListener. The
 * widget never changes count itself, so the listener must update the public count field. The
 * listeners flash colours white with resetColor, and updateColors eases them back when the owner
 * calls it with the elapsed time.
 */
package fi.braretec.battlesequel.screens;

import static com.lorvitro.battlestation.StationScreen.accentColor;
import static com.lorvitro.battlestation.Texts.Font.Font1;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.Stage;

public final class CounterWidget {
	/**
	 * Colour of the label. It starts as a copy of accentColor and later holds whatever reference
	 * setHighlightColor passes in.
	 */
	private Color highlightColor;
	
	/**
	 * Holds the accentColor reference itself, not a copy, until setTargetColor replaces it.
	 */
	private Color targetColor;
	
	/**
	 * Colour of the value digits, which is flashed and eased. It is a copy, so changes here leave
	 * accentColor untouched.
	 */
	public Color currentColor;			
	public int count;
	private String label;
	private float originX;
	private float originY;
	Actor minusButton;
	Actor plusButton;
	
	private float slideX;
	private float slideY;	
	private BitmapFont font;
	public Color plusColor;
	public Color minusColor;
	private float fontHeight;
	private boolean valueVisible;		
	/**
	 * Hold timing counters. The plus and minus listeners share them, and every tap sets them back
	 * to zero.
	 */
	int tapCount;
	int frameCount;
	
	public CounterWidget (String label, float originX, float originY, int startValue,
			Stage stage, CounterListener callback) {
		this.originX = originX;
		this.originY = originY;
		currentColor = new Color(accentColor);
		highlightColor = new Color(accentColor);
		count = startValue;
		this.label = label;
		// The buttons sit 170 and 260 px right of the origin and 15 px lower. The value is drawn
		// at 207, between them.
		plusButton = new Actor(260 + originX, originY - 15, "plusButton");
		minusButton = new Actor(170 + originX, originY - 15, "minusButton");
		font = Battlestation.texts.getFont(Font1);		
		fontHeight = Battlestation.texts.getFontMetrics(Font1).y;		
		valueVisible = true;		
		
		stage.addActor(plusButton);		
		tapCount = 0;
		frameCount = 0;
		plusButton.setClickAction(new PlusTapListener(this, callback));
		plusButton.updater = new PlusHoldListener(this, callback);
		stage.addActor(minusButton);		
		minusButton.setClickAction(new MinusTapListener(this, callback));
		minusButton.updater = new MinusHoldListener(this, callback);		
	
		minusButton.setPressDuration(0.1f);
		plusButton.setPressDuration(0.1f);	
		setPlusColor(accentColor);
		setMinusColor(accentColor);
		targetColor = accentColor;
		plusButton.setScale(1.7f);	
		minusButton.setScale(1.7f);
	}
	
	/**
	 * Sets r, g, b and a all to 1, the flash that updateColors then eases back toward the target.
	 */
	protected static void resetColor (Color from) {
		from.r = 1;
		from.g = 1;
		from.b = 1;
		from.a = 1;
	}
	
	public final void slideOut (float elapsedTime, float fullTime) {		
		float distance = -70;
		slideX = distance;
		slideY = 0;
	}
	
	public final void draw (SpriteBatch spriteBatch) {		
		font.setColor(highlightColor);
		// Only the label takes the slide offset; the value stays at its fixed position.
		font.draw(spriteBatch, label, originX + slideX, originY + slideY + fontHeight);
		if (valueVisible) {
			font.setColor(currentColor);
			font.draw(spriteBatch, Integer.toString(count), originX + 207, originY + fontHeight);
		}
	}
	
	public final void updateColors (float elapsedSeconds) {
		// Each channel moves by elapsedSeconds times the remaining gap. With r at 1, a target of
		// 0.5 and 0.016 s, r drops by 0.008 to 0.992. The button tints below use twice that rate.
		currentColor.r += (targetColor.r - currentColor.r) * elapsedSeconds;
		currentColor.g += (targetColor.g - currentColor.g) * elapsedSeconds;
		currentColor.b += (targetColor.b - currentColor.b) * elapsedSeconds;
		currentColor.a += (targetColor.a - currentColor.a) * elapsedSeconds;
		Color tint = plusButton.getTint();
		tint.r += (plusColor.r - tint.r) * elapsedSeconds * 2;
		tint.g += (plusColor.g - tint.g) * elapsedSeconds * 2;
		tint.b += (plusColor.b - tint.b) * elapsedSeconds * 2;
		tint.a += (plusColor.a - tint.a) * elapsedSeconds * 2;
		tint = minusButton.getTint();
		tint.r += (minusColor.r - tint.r) * elapsedSeconds * 2;
		tint.g += (minusColor.g - tint.g) * elapsedSeconds * 2;
		tint.b += (minusColor.b - tint.b) * elapsedSeconds * 2;
		tint.a += (minusColor.a - tint.a) * elapsedSeconds * 2;
	}	
	
	public final void setMinusColor (Color value) {
		// Stores the easing target and also sets the tint at once, so there is no fade to the new
		// colour.
		minusColor = value;
		minusButton.setTint(value.r, value.g, value.b, value.a);
	}
	
	public final void setPlusColor (Color value) {
		plusColor = value;
		plusButton.setTint(value.r, value.g, value.b, value.a);
	}

	public final float getOriginX () {
		return originX;
	}

	public final float getOriginY () {
		return originY;
	}

	public final String getLabel () {
		return label;
	}

	public final Actor getMinusButton () {
		return minusButton;
	}

	public final Actor getPlusButton () {
		return plusButton;
	}

	public final void setTargetColor (Color targetColor) {
		// Copies the channels into currentColor first, so the change shows at once with no easing,
		// and then keeps targetColor as a reference.
		currentColor.r = targetColor.r;
		currentColor.g = targetColor.g;
		currentColor.b = targetColor.b;
		currentColor.a = targetColor.a;
		this.targetColor = targetColor;
	}

	public final void setHighlightColor (Color value) {
		highlightColor = value;		
	}

	public final void hideValue (boolean hide) {
		valueVisible = false;		
	}
}
