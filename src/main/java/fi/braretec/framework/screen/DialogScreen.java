/*
 * A Screen subclass whose constructors only pass the layer, result listener and callback on to
 * Screen.
 */
package fi.braretec.framework.screen;

import fi.braretec.framework.Layer;

/**
 * A dialog screen; queued transitions to one wait until the game is paused.
 */
public abstract class DialogScreen extends Screen {

	public DialogScreen() {
	}

	protected DialogScreen(Layer layer, ExitListener resultListener, ScreenCallback callback) {
		super(layer, resultListener, callback);
	}
}
