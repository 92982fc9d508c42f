/*
 * Ties a manager's life to its screen component. activate and deactivate are final and only call
 * init and reset, so subclasses put their setup and teardown there and cannot bypass them.
 */
package fi.braretec.framework.manager;

import fi.braretec.framework.ScreenComponent;
import fi.braretec.framework.graphics.Renderer;

/**
 * A manager of things in the battle, run as a component of the play screen: activating it runs
 * init, deactivating it runs reset.
 */
public abstract class BaseManager implements ScreenComponent<Object> {

	/** Prepares the manager before the screen shows. */
	public abstract void init ();

	/** Drops what the manager holds once the screen is hidden. */
	protected abstract void reset ();

	protected abstract void draw (Renderer batch);

	/** Draws the hit shapes, for debugging. */
	protected abstract void drawDebug (Renderer renderer);

	@Override
	public final void activate () {
		init();
	}

	@Override
	public final void deactivate () {
		reset();
	}
}
