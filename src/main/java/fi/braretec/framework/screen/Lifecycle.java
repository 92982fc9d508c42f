/*
 * update(delta) is its only method, run on every screen update.
 */
package fi.braretec.framework.screen;

/**
 * Something that runs a step on every screen update.
 */
public interface Lifecycle {

	void update(float delta);
}
