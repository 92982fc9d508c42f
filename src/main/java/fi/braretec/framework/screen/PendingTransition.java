package fi.braretec.framework.screen;

/**
 * FiFo queue data for controlling transitions.
 *
 */
public final class PendingTransition {

	/**
	 * Taken from the queue by a non-transition screen. text and code go to startTransition.
	 */
	public BaseScreen screen;
	public ExitListener listener;
	public String text;
	public int code;

}
