/*
 * Keeps a level from 1 down to 0 that mixes the base colour toward the highlight colour in
 * current. activate, start and the per-frame update() all set the level to 1, and fade lowers it
 * by elapsed time. update(float) then tints the actor with current, and draw frames the actor's
 * rectangle with it; both paths call fade.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.graphics.Renderer;

/**
 * Lights an actor up in the highlight colour and fades it back to its base colour. It lights up
 * when activated or while its actor is held (as the actor's updater). As the actor's listener it
 * tints the actor; as an overlay it draws a frame round the actor's bounds.
 */
public class HighlightComponent implements Updater, ActorComponent, ShapeOverlay {

	/**
	 * Seconds a full highlight takes to fade out: each fade lowers level by deltaTime / 0.3.
	 */
	private static final float FADE_TIME = 0.3f;
	private static final float FRAME_WIDTH = 2;

	private final Actor target;
	private final Color base;
	private final Color highlight = new Color(Color.WHITE);
	private final Color current = new Color();
	private float level;

	public HighlightComponent(Actor target, Color base) {
		this.target = target;
		// Copied, so later changes to the caller's Color object do not move the base.
		this.base = new Color(base);
		current.set(base);
	}

	public void setHighlightColor(Color color) {
		highlight.set(color);
	}

	/** The colour it lights up in, as setHighlightColor. */
	public void setColor(Color color) {
		setHighlightColor(color);
	}

	/** Lights the highlight up fully; it then fades out. */
	public void activate() {
		level = 1;
	}

	/** Lights the highlight up, as activate. */
	public void start() {
		activate();
	}

	@Override
	public void update() {
		// Runs on every update while the actor is held, so level stays at 1 and fading starts only
		// after release.
		activate();
	}

	private void fade(float deltaTime) {
		// Example: level 1 and a 0.1 s step give 1 - 0.1/0.3 ≈ 0.67, so current lies two thirds of
		// the way from base to highlight; max stops level at 0, which leaves current at base.
		level = Math.max(0, level - deltaTime / FADE_TIME);
		current.set(base).lerp(highlight, level);
	}

	@Override
	public void update(float deltaTime) {
		fade(deltaTime);
		target.setAnimLooping(false);
		target.setTint(current.r, current.g, current.b, current.a);
	}

	@Override
	public void render(SpriteBatch spriteBatch, float x, float y) {
		// nothing to draw: as a listener the highlight only tints the actor in update
	}

	@Override
	public void draw(Renderer renderer, float x, float y) {
		fade(Gdx.graphics.getDeltaTime());
		// Only rectangular bounds get a frame; other shapes draw nothing, though the fade has
		// already advanced.
		if (!(target.bounds instanceof Rectangle)) return;
		final Rectangle r = (Rectangle)target.bounds;
		final float left = r.position.x, bottom = r.position.y;
		renderer.fillRect(left, bottom, r.width, FRAME_WIDTH, current);
		renderer.fillRect(left, bottom + r.height - FRAME_WIDTH, r.width, FRAME_WIDTH, current);
		renderer.fillRect(left, bottom, FRAME_WIDTH, r.height, current);
		renderer.fillRect(left + r.width - FRAME_WIDTH, bottom, FRAME_WIDTH, r.height, current);
	}
}
