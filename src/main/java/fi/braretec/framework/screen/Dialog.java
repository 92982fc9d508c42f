/*
 * A Screen subclass that adds nothing; its constructors pass the layer, listener and callback
 * straight to Screen.
 */
package fi.braretec.framework.screen;

import fi.braretec.framework.Layer;

/**
 * A dialog over the screen it was opened from.
 */
public abstract class Dialog extends Screen {

	public Dialog() {
	}

	protected Dialog(Layer layer, ExitListener resultListener, ScreenCallback callback) {
		super(layer, resultListener, callback);
	}
}
