/*
 * Lifecycle of a screen component: activate on show, update with elapsed seconds each tick,
 * deactivate on hide.
 */
package fi.braretec.framework;

/**
 * A part of a component screen (framework.BaseScreen): activated when the screen is shown,
 * deactivated when it is hidden, updated each tick while it runs. T is the kind of screen it
 * belongs to.
 */
public interface ScreenComponent<T> {
	void activate ();

	void deactivate ();

	void update (float dt);
}
