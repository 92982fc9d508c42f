package fi.braretec.battlesequel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;

import fi.braretec.HeadlessGdx;
import fi.braretec.framework.DesktopPlatform;
import fi.braretec.framework.input.InputListener;

/**
 * Test support: the sequel started as its desktop launcher joins it (headless, with a GL double),
 * stepped frame by frame and tapped in its 480x800 game coordinates (y up).
 */
public final class SequelRun {
	public final Battlestation game = new Battlestation();
	public final DesktopPlatform host = new DesktopPlatform();

	public SequelRun() {
		HeadlessGdx.start();
		game.platform = host;
		game.services = host;
		game.create();
	}

	/** One frame of about 20 ms. */
	public void step() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		final MockGraphics graphics = (MockGraphics) Gdx.graphics;
		graphics.updateTime();
		graphics.incrementFrameId();
		game.render();
	}

	/** Steps until the current screen is of the given class; false if it doesn't come in 400 frames. */
	public boolean stepUntil(Class<?> screen) {
		for (int frame = 0; frame < 400; frame++) {
			if (screen.isInstance(game.getCurrentScreen())) return true;
			step();
		}
		return screen.isInstance(game.getCurrentScreen());
	}

	/** A tap at (x, y): down, a frame, up, a frame. */
	public void tap(float x, float y) {
		final InputListener input = game.getInputListener();
		input.touchDown(x, y, 0, 0);
		step();
		input.touchUp(x, y, 0, 0);
		step();
	}
}
