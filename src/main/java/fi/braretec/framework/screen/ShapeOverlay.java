/*
 * Implemented in this package by HighlightComponent and TimerOverlay, both of which fill
 * rectangles with the renderer.
 */
package fi.braretec.framework.screen;

import fi.braretec.framework.graphics.Renderer;

/**
 * Shapes drawn over an actor after it (Actor.addOverlay), at the actor's position, inside a
 * begun shape pass.
 */
public interface ShapeOverlay {

	void draw(Renderer renderer, float x, float y);
}
