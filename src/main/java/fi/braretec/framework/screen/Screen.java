/*
 * Keeps a screen's run in three fields that only start and close write. isDone, getResultFlag and
 * getResultCode just read them back, so the caller polls isDone and then reads the result.
 */
package fi.braretec.framework.screen;

import fi.braretec.framework.Layer;

/**
 * A screen shown over another one with startTransition. It runs while active; clearing active
 * closes it, and the covered screen then gets confirmed and the code it was started with as its
 * result. Back (onPause) closes it unconfirmed. The other hooks do nothing.
 */
public abstract class Screen extends BaseScreen implements Transitionable {

	/** True from start until the screen closes. */
	protected boolean active;
	/** The result flag handed to the covered screen. */
	protected boolean confirmed;
	/**
	 * The code passed to start, handed back unchanged as the result code.
	 */
	private int resultCode;

	public Screen() {
	}

	protected Screen(Layer layer, ExitListener resultListener, ScreenCallback callback) {
		super(layer, resultListener, callback);
	}

	@Override
	public void start(String transition, int code) {
		active = true;
		// Clears the last run's result, so a screen started again does not report an earlier
		// confirm.
		confirmed = false;
		resultCode = code;
	}

	@Override
	public boolean isDone() {
		return !active;
	}

	@Override
	public boolean getResultFlag() {
		return confirmed;
	}

	@Override
	public int getResultCode() {
		return resultCode;
	}

	/** Closes the screen with the given result flag. */
	public void close(boolean confirmed) {
		// The flag is set before active clears, so a caller that sees isDone already finds the
		// matching result.
		this.confirmed = confirmed;
		active = false;
	}

	@Override
	protected void onDestroy() {
	}

	@Override
	protected void onResult(boolean flag, int code) {
	}

	@Override
	protected void onShow() {
	}

	@Override
	public void onHide() {
	}

	/** Back was pressed while this screen is on top: closes it unconfirmed. */
	@Override
	public void onPause() {
		close(false);
	}

	@Override
	protected void onTouchDown(float x, float y, int pointer, int button) {
	}

	@Override
	protected void onTouchDragged(float x, float y, int pointer) {
	}

	@Override
	protected void onTouchUp(float x, float y, int pointer, int button) {
	}

	@Override
	protected void onUpdate(float delta) {
	}
}
