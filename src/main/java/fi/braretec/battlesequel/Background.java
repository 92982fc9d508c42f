/*
 * Renderable backdrop that pairs the "bg" animation with a BackgroundSpawner: the constructor
 * calls spawnAll once, update forwards elapsed time to the spawner, and draw renders the
 * animation.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.BackgroundSpawner;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.animation.gen.Renderable;
import fi.braretec.framework.graphics.Renderer;

final class Background implements Renderable {

	private BackgroundSpawner effects = new BackgroundSpawner();
	private final Animation animation;

	public Background() {
		super();
		// Effects are spawned at construction, so update must keep being called for the spawner to
		// receive elapsed time.
		this.effects.spawnAll();
		this.animation = Game.assets.getAnimation("bg");
	}
	
	@Override
	public final void update(float elapsed) {
		effects.update(elapsed);	
	}

	@Override
	public final void draw(Renderer renderer) {
		// Only the animation is drawn here; the spawner's effects are not.
		renderer.drawScaled(animation, 0f, 240f, 600f, 1.5f, 1.5f, 0f);
	}

}
