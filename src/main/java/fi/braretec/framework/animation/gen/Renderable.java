/*
 * Per-frame contract: update receives elapsed time and draw receives a Renderer; Background and
 * AnimatedSprite implement it.
 */
package fi.braretec.framework.animation.gen;

import fi.braretec.framework.graphics.Renderer;

public interface Renderable {

	void update(float elapsed);
	
	void draw(Renderer renderer);
	
}
