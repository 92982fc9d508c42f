package fi.braretec.framework.screen;

/**
 * A task polled by the screen on every update until it is ready.
 *
 */
public interface ScreenTask extends Lifecycle {

	/**
	 * Checked after each update. Once true, the task is dropped.
	 */
	public abstract boolean isReady();
}
