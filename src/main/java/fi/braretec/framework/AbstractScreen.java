/*
 * Base of the screens that Game switches between by tag. When Game switches to one, it calls
 * onResize and then onActivate; it calls tick every frame while the screen is current, and
 * onDeactivate when another replaces it. Input goes to topLayer.
 */
package fi.braretec.framework;

import fi.braretec.framework.screen.BaseScreen;

/**
 * A screen the Game shows under its tag ("menu", "play"). While it is the current screen, Game
 * calls tick once per frame; input and back presses go to its topLayer, the UI screen on top.
 */
public abstract class AbstractScreen {

	public final String	tag;
	/** The UI screen drawn under everything else of this screen. */
	protected BaseScreen	baseLayer;
	/** The UI screen that receives input and back presses. */
	protected BaseScreen	topLayer;

	protected AbstractScreen (String tag) {
		this.tag = tag;
	}

	/** The screen becomes the current one. */
	protected abstract void onActivate ();

	/** Another screen replaces this one. */
	protected abstract void onDeactivate ();

	/**
	 * The window size or the layout changed; also runs before each activation. Sizes the graphics
	 * the UI screens draw with to the logical screen.
	 */
	public void onResize () {
		// Uses the logical size from Settings2 rather than the window's pixel size, so all UI
		// screens lay out in the same coordinates.
		BaseScreen.graphics.resize(Settings2.screenWidth, Settings2.screenHeight);
	}

	/** One frame: update and draw. */
	protected abstract void tick ();

	/** Draws the screen. */
	public abstract void render ();

	/** The application is paused (sent to the background or closing). */
	protected abstract void onPause ();

	/** The application ends. */
	protected abstract void onDestroy ();
}
