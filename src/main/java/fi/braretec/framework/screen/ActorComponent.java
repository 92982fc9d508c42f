/*
 * Per-frame hook that an actor updates in act and renders after drawing itself.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface ActorComponent {

	void update(float deltaTime);
	void render(SpriteBatch spriteBatch, float x, float y);
}
