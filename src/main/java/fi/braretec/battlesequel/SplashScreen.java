/*
 * SplashHandler that loads splashScreen.png as an animation, draws it in its own batch on each
 * render, and reports done once more than 2 seconds of frame time have built up; dispose hands the
 * animation back to Game.assets. load must run before render draws anything, since render skips a
 * null animation.
 */
package fi.braretec.battlesequel;

import com.badlogic.gdx.Gdx;

import fi.braretec.framework.Game;
import fi.braretec.framework.SplashHandler;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.GraphicsContext;

import java.io.FileNotFoundException;

final class SplashScreen implements SplashHandler {

	private Animation splashAnimation;
	/**
	 * Seconds summed from Gdx delta time; load resets it to 0.
	 */
	private float elapsed;

	//@formatter:off
	public SplashScreen() {	super(); }
	@Override public final 	String getAnimationDir() { return "animations";	}
	@Override public final 	String getTextureDir() { return "textures"; }
	/**
	 * The batch from beginBatch is passed to drawAt and ended right after, so the splash draws in
	 * a batch of its own.
	 */
	@Override public final	void render() { if (splashAnimation != null) {	splashAnimation.drawAt(0f, 240f, 400f, GraphicsContext.current.beginBatch());	GraphicsContext.current.batch.end(); } }
	//@formatter:on

	@Override
	public final void dispose() {
		if (splashAnimation != null) {
			// Released through Game.assets and set to null, so a second dispose does nothing and a
			// later load loads the file again.
			Game.assets.release(splashAnimation);
			splashAnimation = null;
		}
	}

	@Override
	public final boolean update() {
		elapsed += Gdx.graphics.getDeltaTime();
		// At a steady 0.016 s per frame, this turns true after roughly 125 calls; exactly 2 is not
		// enough.
		return elapsed > 2f;
	}

	@Override
	public final void load() {
		elapsed = 0f;
		// Loads only when no animation is held, so repeated load calls reset the timer without
		// reloading; a missing file only prints the trace, leaving the field null and render
		// drawing nothing.
		if (splashAnimation == null) {
			try {
				splashAnimation = Animation.load("splashScreen.png", true);
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

}
