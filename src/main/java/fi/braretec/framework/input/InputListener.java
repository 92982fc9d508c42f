/*
 * Input callbacks in game coordinates. The three touch methods must be implemented, while mouse
 * moves, wheel turns and key presses default to doing nothing.
 */
package fi.braretec.framework.input;

/**
 * Receives the input GameInput forwards, in game coordinates. Mouse moves, wheel turns and key
 * presses are ignored unless a listener takes them.
 */
public interface InputListener {
	void touchDown (float x, float y, int pointer, int button);

	void touchDragged (float x, float y, int pointer);

	void touchUp (float x, float y, int pointer, int button);

	/**
	 * Mouse positions arrive as ints, unlike the float touch coordinates.
	 */
	default void mouseMoved (int x, int y) {
	}

	default void scrolled (int amount) {
	}

	default void keyDown (int keycode) {
	}
}
