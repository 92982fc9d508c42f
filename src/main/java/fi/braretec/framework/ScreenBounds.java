/*
 * Keeps the visible rectangle in static fields that update recomputes from Settings2; for example,
 * viewportX 100 and screenWidth 800 give left 100 and right 900.
 */
package fi.braretec.framework;

/**
 * The visible area in game coordinates: the logical screen from the viewport offset on.
 */
public final class ScreenBounds {

	public static float left, right, top, bottom;

	/** Sets the bounds from the Settings2 screen size and viewport offset. */
	static void update () {
		left = Settings2.viewportX;
		bottom = Settings2.viewportY;
		right = Settings2.viewportX + Settings2.screenWidth;
		top = Settings2.viewportY + Settings2.screenHeight;
	}
}
