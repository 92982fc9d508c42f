/*
 * Screen-level input target: keyDown is routed to onKeyDown and onBack to onPause, so implementers
 * only write the on-methods.
 */
package fi.braretec.framework.input;

/**
 * A UI screen as an input target: besides touches it takes taps and key presses, and handles the
 * back key in onPause.
 */
public interface InputReceiver extends InputListener {
	void onTap (int x, int y);

	void onKeyDown (int keycode);

	/** Back was pressed: close what is open, or leave the screen. */
	void onPause ();

	@Override
	default void keyDown (int keycode) {
		// Every key press reaches onKeyDown through this default unless a screen overrides
		// keyDown.
		onKeyDown(keycode);
	}

	/** The back key; the screen's onPause handles it. */
	default void onBack () {
		onPause();
	}
}
