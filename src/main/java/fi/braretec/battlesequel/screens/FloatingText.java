/*
 * Timed, wrapped text message drawn over a nine-patch box and centred horizontally on the x it is
 * given. The constructor measures the text once to size and place the box, and shifts the text
 * left by half its width. update advances a timer that the owner polls to decide removal, and draw
 * renders the box and then the text while visible.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.Texts.Font;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.TextMesh;

public class FloatingText {

	private final String text;
	/**
	 * x is the left edge of the text after centring, not the x that was passed in; copy relies on
	 * this.
	 */
	private final float x, y;
	private BitmapFont font;
	private float duration;
	private float elapsed;
	private boolean visible;
	private float fontHeight;
	private final TextMesh box;
	private Color boxColor, textColor;

	@Override
	public Object clone() {
		return copy();
	}

	public FloatingText(String text, float x, float y, Color textColor, Color boxColor) {
		this.text = text;
		this.y = y;
		this.textColor = textColor;
		this.boxColor = boxColor;
		box = new TextMesh("box9", 16, 16, 16, 16);
		font = Battlestation.texts.getFont(Font.Font1);
		fontHeight = Battlestation.texts.getFontMetrics(Font.Font1).y;
		// Text wraps at 400 units and the box gets 30 units of padding on each axis, so a 200 by
		// 40 text gives a 230 by 70 box.
		TextMeasure bounds = TextMeasure.measureWrapped(font, text, 400f);
		box.setSize(bounds.width + 30, bounds.height + 30);
		box.setPosition((int) x, (int) (y - bounds.height / 2 - 5f));
		// Centres the text on the given x: with x 240 and a width of 200, the text starts at 140.
		this.x = x - bounds.width / 2;
		// The default lifetime is 2 seconds of accumulated delta; setDuration changes it.
		duration = 2;
		visible = true;
	}

	public final FloatingText setShadowColor(Color boxcolor) {
		this.boxColor = boxcolor;
		return this;
	}

	public final FloatingText setTextColor(Color textcolor) {
		this.textColor = textcolor;
		return this;
	}

	/**
	 * Only clears visibility, so drawing stops while the timer keeps running and the manager still
	 * removes the message when its duration passes.
	 */
	public final void hide(boolean animate) {
		visible = false;
	}

	public final void setDuration(float t) {
		this.duration = t;
	}

	// returns true if the text's period has elapsed
	public boolean update(float delta) {
		elapsed += delta;
		// The comparison is strict, so with duration 2 a total of exactly 2.0 still returns false.
		return elapsed > duration;
	}

	public void draw(SpriteBatch batch) {
		if(visible) {
			batch.setColor(boxColor);
			box.draw(batch);
			// Resets the batch tint to white so the box colour does not tint the glyphs or later
			// sprites.
			batch.setColor(1, 1, 1, 1);
			font.setColor(textColor);
			// halign 8 = left
			font.draw(batch, text, x, y + fontHeight, 400f, 8, true);
		}
	}
	
	public void onFinish() {
		
	}

	/**
	 * Adds half the text width back to the stored left edge to recover the original centre, so 140
	 * + 100 gives 240 again. The copy is rebuilt through the constructor, so its duration is back
	 * at 2 and it is visible.
	 */
	public final FloatingText copy() {
		float textHalfWidth = TextMeasure.measureWrapped(font, text, 400f).width / 2;
		return new FloatingText(text, x + textHalfWidth, y, textColor, boxColor);
	}
}
