package com.lorvitro.battlestation;

import fi.braretec.framework.screen.BaseScreen;

/**
 * Screen that draws nothing and ignores input. It releases its layer after a few updates.
 */
public final class SplashScreen extends BaseScreen {
	private int frameCount;

	@Override
	public final void onPause() {
		// Do nothing here...
	}

	@Override
	public final void onCreate() {
		// Do nothing here...
	}

	@Override
	protected final void onDestroy() {
		// Do nothing here...
	}

	@Override
	public final void onHide() {
		// Do nothing here...
	}

	@Override
	protected final void onResult(final boolean status, final int requestCode) {
		// Do nothing here...
	}

	@Override
	protected final void onShow() {
		// Reset on every show, so each showing lasts the same number of updates.
		frameCount = 0;
	}

	@Override
	protected final void onUpdate(final float delta) {
		frameCount++;
		// Released on the third update after showing, counted in updates rather than elapsed time.
		if (frameCount > 2) releaseLayer();
	}

	@Override
	protected final void onTouchUp(final float x, final float y, final int pointer, final int button) {
		// Do nothing here...
	}

	@Override
	protected final void onTouchDown(final float x, final float y, final int pointer, final int button) {
		// Do nothing here...
	}

	@Override
	protected final void onTouchDragged(final float x, final float y, final int pointer) {
		// Do nothing here...
	}
}
