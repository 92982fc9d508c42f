/*
 * Adds nothing to Screen; both constructors pass straight through, so the type only marks a layer.
 */
package fi.braretec.framework.screen;

import fi.braretec.framework.Layer;

/**
 * A full layer over the screen it was opened from.
 */
public abstract class ScreenLayer extends Screen {

	public ScreenLayer() {
	}

	protected ScreenLayer(Layer layer, ExitListener resultListener, ScreenCallback callback) {
		super(layer, resultListener, callback);
	}
}
