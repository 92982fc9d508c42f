/*
 * Pair of Renderers for UI screens, one for sprites (batch) and one for solid fills (shapes). The
 * constructor makes the new object the static current. dimBackground runs a complete
 * begin/fill/end pass on shapes. resize and dispose are passed on to both renderers.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.framework.Settings2;

/**
 * The graphics the UI screens draw with: batch for sprites and text, shapes for fills. Both are
 * Renderers; a pass on one must end before the other begins. The newest context is current.
 */
public class GraphicsContext {

	public static GraphicsContext current;

	public final Renderer batch;
	public final Renderer shapes;
	/**
	 * Black, and reused; only its alpha changes with each call.
	 */
	private final Color dim = new Color(0, 0, 0, 0);

	public GraphicsContext () {
		batch = new Renderer();
		shapes = new Renderer();
		current = this;
	}

	/** Begins the sprite batch and returns it; the caller ends it. */
	public Renderer beginBatch () {
		batch.begin();
		return batch;
	}

	/** Darkens everything drawn so far by the given alpha; the batch must not be drawing. */
	public void dimBackground (float alpha) {
		dim.a = alpha;
		shapes.begin();
		// Covers the screen-sized area that starts at the viewport offset, the same area
		// Renderer.resize projects.
		shapes.fillRect(Settings2.viewportX, Settings2.viewportY, Settings2.screenWidth, Settings2.screenHeight, dim);
		shapes.end();
	}

	public void resize (int width, int height) {
		batch.resize(width, height);
		shapes.resize(width, height);
	}

	public void dispose () {
		batch.dispose();
		shapes.dispose();
	}
}
