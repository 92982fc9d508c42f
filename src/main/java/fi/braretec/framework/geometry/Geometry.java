/*
 * Static helper for point tests, either delegating to a Shape or checking a plain rectangle.
 */
package fi.braretec.framework.geometry;

/**
 * Point tests.
 */
public final class Geometry {

	public static boolean contains (Shape shape, float x, float y) {
		return shape.contains(x, y);
	}

	/** True when (px, py) lies in the rectangle from (x, y) of size width x height. */
	public static boolean pointInRect (float px, float py, float x, float y, float width, float height) {
		// Edges are inclusive, so a point on the border counts as inside.
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}
}
