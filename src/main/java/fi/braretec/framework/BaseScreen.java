/*
 * Runs a screen's show and hide lifecycle and fans it out to its registered components. Activation
 * and deactivation flip one shared flag, so repeated calls do nothing until the opposite call
 * arrives. Components are activated or deactivated before the subclass's onShow or onHide hook
 * runs.
 */
package fi.braretec.framework;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.graphics.ScreenGraphics;

public abstract class BaseScreen extends AbstractScreen {

	protected final ScreenGraphics	graphics;
	/**
	 * Starts true so that the first onActivate call goes through.
	 */
	private boolean							deactivated	= true;
	private final Array<ScreenComponent<?>>		components;

	public BaseScreen (String tag, ScreenGraphics graphics) {
		super(tag);
		// The first argument keeps the array ordered, so components are activated and updated in
		// the order they were added.
		components = new Array<ScreenComponent<?>>(true, 5);
		this.graphics = graphics;
	}

	@Override
	public final void onResize () {
		super.onResize();
		// Uses the sizes stored in Settings2, not values passed in, so those must be set before a
		// resize reaches here.
		graphics.resize(Settings2.screenWidth, Settings2.screenHeight);
	}

	protected final void addComponent (final ScreenComponent<?> comp) {
		components.add(comp);
	}

	@Override
	protected final void onDeactivate () {
		if (deactivated == false) {
			deactivated = true;
			for (final ScreenComponent<?> comp : components)
				comp.deactivate();
			onHide();
		}
	}

	protected abstract void onHide ();

	@Override
	protected final void onActivate () {
		if (deactivated) {
			deactivated = false;
			for (final ScreenComponent<?> comp : components)
				comp.activate();
			onShow();
		}
	}

	protected abstract void onShow ();

	protected final void updateComponents (float dt) {
		for (final ScreenComponent<?> comp : components)
			comp.update(dt);
	}
}
