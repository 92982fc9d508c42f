package fi.braretec.framework.screen;

/**
 * Gives result value when transitioning window is closed.
 *
 */
public interface ExitListener {

	/**
	 * Gets the closed screen's flag and code. Each setting fires once.
	 */
	public abstract void onExit(boolean input, int identifier);
}
