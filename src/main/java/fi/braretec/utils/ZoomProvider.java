/*
 * Supplies a float zoom that wheel zooming reads in place of the camera's.
 */
package fi.braretec.utils;

public interface ZoomProvider {
	public float getZoom();
}
