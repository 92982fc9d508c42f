/*
 * Holds a row's rectangle. setPosition and setSize change it and then call layout, so subclasses
 * rearrange their content to match. Subclasses supply draw and may fix their size or update each
 * frame. drawHighlighted draws the row and copies its rectangle into the single shared
 * tapHighlight, whose draw must come afterwards to frame it.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.graphics.Renderer;

/**
 * A row of a ScrollList. The list's layout places and sizes it through its bounds; layout then
 * arranges the row's own content inside them.
 */
public abstract class ListItem {

	protected final Rectangle bounds;
	/** The frame round the item last drawn with drawHighlighted; drawn after it to point it out. */
	public static final TapHighlight tapHighlight = new TapHighlight();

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
		// A fixed-size item ignores the new size but still runs layout.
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
		// Copies the position and size rather than keeping the rectangle, so the frame stays where
		// the item was drawn even if the item moves later.
		tapHighlight.area.position.set(bounds.position);
		tapHighlight.area.width = bounds.width;
		tapHighlight.area.height = bounds.height;
	}

	/** A white frame two units wide round an item's bounds, drawn with the shape renderer. */
	public static final class TapHighlight {
		private final Rectangle area = new Rectangle(0, 0, 0, 0);

		public void draw(SpriteBatch batch) {
			final Rectangle r = area;
			// The sprite batch is ended before the shape pass begins and begun again after that
			// pass ends, because the two cannot draw at once; the caller gets its batch back still
			// begun.
			batch.end();
			final Renderer shapes = GraphicsContext.current.shapes;
			shapes.begin();
			shapes.fillRect(r.position.x, r.position.y, r.width, 2, Color.WHITE);
			shapes.fillRect(r.position.x, r.position.y + r.height - 2, r.width, 2, Color.WHITE);
			shapes.fillRect(r.position.x, r.position.y, 2, r.height, Color.WHITE);
			shapes.fillRect(r.position.x + r.width - 2, r.position.y, 2, r.height, Color.WHITE);
			shapes.end();
			batch.begin();
		}
	}
}
