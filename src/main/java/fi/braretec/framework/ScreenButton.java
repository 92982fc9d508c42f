/*
 * Wraps one BaseScreen as a tagged AbstractScreen. Showing it runs onActivate, which only
 * delegates to onCreate, so the subclass decides there whether to call activate. The inherited
 * baseLayer and topLayer fields double as the shown flag: while topLayer is null, tick, render and
 * onDeactivate leave the UI screen alone.
 */
package fi.braretec.framework;

import com.badlogic.gdx.Gdx;

import fi.braretec.framework.screen.BaseScreen;

/**
 * A tagged screen that consists of one UI screen. Each time the Game shows it, onCreate runs,
 * which normally calls activate to show the UI screen; it then updates and draws every frame.
 */
public abstract class ScreenButton extends AbstractScreen {

	/** Set by subclasses once the screen is destroyed; activate clears it. */
	protected boolean			dismissed;
	private final BaseScreen	screen;

	protected ScreenButton (String tag, BaseScreen screen) {
		super(tag);
		this.screen = screen;
	}

	/** Runs each time the screen becomes the current one. */
	protected abstract void onCreate ();

	/** Shows the UI screen and makes it receive input. */
	protected final void activate () {
		dismissed = false;
		baseLayer = screen;
		topLayer = screen;
		screen.show();
	}

	@Override
	protected final void onActivate () {
		onCreate();
	}

	@Override
	protected final void onDeactivate () {
		// Only a screen that activate showed is hidden and disposed, and onHide runs before
		// dispose.
		if (topLayer != null) {
			screen.onHide();
			screen.dispose();
		}
		baseLayer = null;
		topLayer = null;
	}

	@Override
	protected final void tick () {
		if (topLayer != null) {
			screen.update(Gdx.graphics.getDeltaTime());
			render();
		}
	}

	@Override
	public final void render () {
		if (topLayer != null) screen.render();
	}

	@Override
	protected final void onPause () {
		// A UI screen keeps its state while the application is paused.
	}
}
