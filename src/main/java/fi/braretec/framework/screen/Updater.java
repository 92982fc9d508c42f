/*
 * Implemented by HighlightComponent, which lights up fully again on each call.
 */
package fi.braretec.framework.screen;

/**
 * Run by the stage on every update while its actor is held down (Actor.updater).
 */
public interface Updater {

	void update();
}
