package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A speech element that can be used by a character during dialogs
 * 
 */
public interface SpeechElement {
	public void update(float delta);

	public boolean isFinished();

	public void show();

	public void render(SpriteBatch batch);

	/**
	 * Moves the element on; implementations may animate out or do nothing.
	 */
	public void advance();

	/**
	 * Sets the element's current position.
	 */
	public void setPosition(int x, int y);

	public boolean isVisible();
}
