package fi.braretec.utils;

import com.badlogic.gdx.math.Vector2;

/**
 * Receives abstract gesture actions, such as those of a {@link TouchInputHandler}.
 */
public interface GestureListener {
	public void onRelease();
	
	public void onScroll(float deltaX, float deltaY);
	public void onWheel(int amount);
	public void onPinch(Vector2 finger1, Vector2 finger2);
	/**
	 * Receives true when a second pointer starts a pinch and false when it ends.
	 */
	public void onPinchToggle(Vector2 finger1, Vector2 finger2, boolean enabled);
}
