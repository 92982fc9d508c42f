/*
 * Renderable that looks up one named animation from Game.assets once, in the constructor, and
 * draws it each frame; update does nothing.
 */
package fi.braretec.battlesequel;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.animation.gen.Renderable;
import fi.braretec.framework.graphics.Renderer;

final class AnimatedSprite implements Renderable {

	private final Animation animation;

	public AnimatedSprite(String animationName) {
		super();
		this.animation = Game.assets.getAnimation(animationName);
	}
	
	@Override
	public final void update(float elapsed) {}

	@Override
	public final void draw(Renderer renderer) {
		// Uses the same fixed position and 1.5 scale arguments as Background.draw.
		renderer.drawScaled(animation, 0f, 240f, 600f, 1.5f, 1.5f, 0f);
	}

}
