/*
 * Orthographic camera that is moved by its centre and zoom through set, with getters for both.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * The world camera: a libGDX orthographic camera moved by its centre and zoom.
 */
public class Camera extends OrthographicCamera {

	public Camera (float viewportWidth, float viewportHeight) {
		super(viewportWidth, viewportHeight);
	}

	public float getX () {
		return position.x;
	}

	public float getY () {
		return position.y;
	}

	public float getZoom () {
		return zoom;
	}

	/** Centres the camera on (x, y) at the given zoom and updates its matrices. */
	public void set (float x, float y, float zoom) {
		position.set(x, y, 0);
		this.zoom = zoom;
		// Recomputes the camera's matrices; without this call the new position and zoom do not
		// reach the projection used for drawing.
		update();
	}
}
