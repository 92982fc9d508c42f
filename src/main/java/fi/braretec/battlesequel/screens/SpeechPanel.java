/*
 * Shows a block of speech text in a SpeechBox at a set position and counts the time until the
 * panel ends. show lays out and fills the box, update adds to the elapsed total, and isFinished
 * and isVisible both derive from that total.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.tutorial.SpeechBox;

/**
 * A text box for character speeches during dialogs.
 * 
 */
public class SpeechPanel implements SpeechElement {
	private final String text;
	protected final SpeechBox box;
	private float elapsed;
	/**
	 * Shared with subclasses, which move posY and lay the box out again themselves.
	 */
	protected float posX;
	protected float posY;
	protected float wrapWidth;

	public SpeechPanel(SpeechBox allocateSpeechBox, String text, float x,
			float y, float wrapWidth) {
		this.posX = x;
		this.posY = y;
		this.wrapWidth = wrapWidth;
		this.text = text;
		this.box = allocateSpeechBox;
	}

	@Override
	public final void show() {
		this.box.layout(this.posX, this.posY);
		this.box.setText(this.text, this.wrapWidth);
	}

	@Override
	public void update(float delta) {
		this.elapsed += delta;
	}

	@Override
	public final void render(SpriteBatch batch) {
		this.box.draw(batch);
	}
	
	@Override
	public void advance() {
	}

	@Override
	public final boolean isFinished() {
		// True only once the summed delta is over 5; a total of exactly 5 is not finished yet.
		return elapsed > 5;
	}
	
	/**
	 * @return if this element is still visible for the player
	 */
	@Override
	public boolean isVisible() {
		return !isFinished();
	}

	@Override
	public void setPosition(int x, int y) {
		this.posX = x;
		this.posY = y;
	}
}
