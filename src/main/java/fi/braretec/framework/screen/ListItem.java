package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.geometry.Rectangle;

/**
 * A row of a ScrollList. The list's layout places and sizes it through its bounds; layout then
 * arranges the row's own content inside them.
 */
public abstract class ListItem {

	protected final Rectangle bounds;

	protected ListItem(float width, float height) {
		bounds = new Rectangle(0, 0, width, height);
	}

	public final Rectangle getBounds() {
		return bounds;
	}

	public void setPosition(float x, float y) {
		bounds.position.x = x;
		bounds.position.y = y;
		layout();
	}

	/** An item with a fixed size keeps its own. */
	public void setSize(float width, float height) {
		if (!hasFixedSize()) {
			bounds.width = width;
			bounds.height = height;
		}
		layout();
	}

	public boolean hasFixedSize() {
		return false;
	}

	/** True when the item sizes its bounds itself, so the layout takes its size from them. */
	public boolean hasOwnBounds() {
		return false;
	}

	/** Arranges the content after the bounds moved or changed size. */
	protected void layout() {
	}

	public void update(float deltaTime) {
	}

	protected abstract void draw(SpriteBatch batch);

	/** Draws the item on its own, outside its list, e.g. over a dimmed screen to point it out. */
	public final void drawHighlighted(SpriteBatch batch) {
		draw(batch);
	}
}
