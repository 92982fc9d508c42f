/*
 * Keeps every Layer created until releaseAll, which asks the Game to show each one's next screen
 * in creation order. Because showScreen keeps only the last request before a frame, the last
 * pending layer decides the screen.
 */
package fi.braretec.framework;

import com.badlogic.gdx.utils.Array;

/**
 * A hold on a UI screen that stands before another one, such as a splash (BaseScreen.setLayer):
 * when the screen releases its layer, the Game moves on to the screen tagged next.
 */
public final class Layer {

	private static final Array<Layer>	pending	= new Array<Layer>();

	private final String					next;

	/** @param next tag of the screen shown once the layer is released */
	public Layer (String next) {
		this.next = next;
		pending.add(this);
	}

	/** Releases every layer not yet released: the Game shows the screen each one names. */
	public static void releaseAll () {
		for (Layer layer : pending)
			Game.getInstance().showScreen(layer.next);
		pending.clear();
	}
}
