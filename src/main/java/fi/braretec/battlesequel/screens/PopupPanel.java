package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Contract for a panel shown inside a popup: per-frame draw and update, tap, hover and release at
 * screen coordinates, and a reset that rebuilds its state.
 */
interface PopupPanel {

	public void draw(SpriteBatch batch);

	public void update(float delta);

	public void onTap(float x, float y);

	public void onHover(float x, float y);

	public void onRelease(float x, float y);

	public void reset();

}
