/*
 * Adds nothing to Screen; both constructors pass straight through, so the type only marks a list.
 */
package fi.braretec.framework.screen;

import fi.braretec.framework.Layer;

/**
 * A list shown over the screen it was opened from.
 */
public abstract class ListScreen extends Screen {

	public ListScreen() {
	}

	protected ListScreen(Layer layer, ExitListener resultListener, ScreenCallback callback) {
		super(layer, resultListener, callback);
	}
}
