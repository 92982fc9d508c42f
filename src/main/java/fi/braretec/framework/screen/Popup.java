/*
 * Adds nothing to Screen; both constructors pass straight through, so the type only marks a popup.
 */
package fi.braretec.framework.screen;

import fi.braretec.framework.Layer;

/**
 * A popup over the screen it was opened from.
 */
public abstract class Popup extends Screen {

	public Popup() {
	}

	protected Popup(Layer layer, ExitListener resultListener, ScreenCallback callback) {
		super(layer, resultListener, callback);
	}
}
