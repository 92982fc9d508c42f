/*
 * Adds nothing to Screen; both constructors pass straight through, so the type only marks an
 * overlay.
 */
package fi.braretec.framework.screen;

import fi.braretec.framework.Layer;

/**
 * An overlay drawn over the screen it was opened from.
 */
public abstract class OverlayScreen extends Screen {

	public OverlayScreen() {
	}

	protected OverlayScreen(Layer layer, ExitListener resultListener, ScreenCallback callback) {
		super(layer, resultListener, callback);
	}
}
