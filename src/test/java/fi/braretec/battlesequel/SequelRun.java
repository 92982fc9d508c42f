/*
 * Builds a headless run of the Battlestation game around shared static state. The constructor
 * starts HeadlessGdx, wraps Gdx.app once in a recording proxy and calls create; step then advances
 * the mock graphics clock and renders one frame. The log, clipboard and exited fields are static,
 * shared by every run in the JVM, and forget resets them along with preferences and local files,
 * so tests call forget before a fresh run. restart disposes the game and builds a new SequelRun,
 * whose proxy check keeps the recorder from wrapping itself.
 */
package fi.braretec.battlesequel;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.utils.Clipboard;

import fi.braretec.HeadlessGdx;
import fi.braretec.framework.Game;
import fi.braretec.framework.input.InputListener;
import fi.braretec.framework.library.Locale;
import fi.braretec.framework.screen.BaseScreen;

/**
 * Test support: the sequel started as its desktop launcher joins it (headless, with a GL double),
 * stepped frame by frame and tapped in its 480x800 game coordinates (y up). It keeps what the game
 * logs (Gdx.app.log), puts on the clipboard and whether it asked to exit.
 */
public final class SequelRun {
	public static final StringBuffer log = new StringBuffer();
	public static String clipboard;
	/** Set when the game asks to end the application (Gdx.app.exit), which the recorder keeps from ending it. */
	public static boolean exited;
	private static Application app;
	/**
	 * Forwards every Application call to the captured app, with two exceptions. exit only sets the
	 * flag, and getClipboard returns a new Clipboard bound to the static field. Log calls are
	 * recorded as "tag: message" and still forwarded.
	 */
	private static final InvocationHandler RECORDER = (proxy, method, args) -> {
		if (method.getName().equals("getClipboard")) return new Clipboard() {
			public boolean hasContents() {
				return clipboard != null;
			}

			public String getContents() {
				return clipboard;
			}

			public void setContents(String content) {
				clipboard = content;
			}
		};
		if (method.getName().equals("exit")) {
			exited = true;
			return null;
		}
		if (method.getName().equals("log")) log.append(args[0]).append(": ").append(args[1]).append('\n');
		return method.invoke(app, args);
	};

	public final Battlestation game = DesktopLauncher.join(new Battlestation());

	public SequelRun() {
		HeadlessGdx.start();
		// The real app is captured only while Gdx.app is not yet this recorder; a second run would
		// otherwise capture the proxy and forward calls to itself without end.
		if (!Proxy.isProxyClass(Gdx.app.getClass()) || Proxy.getInvocationHandler(Gdx.app) != RECORDER) {
			app = Gdx.app;
			Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Application.class}, RECORDER);
		}
		game.create();
	}

	/** Drops what the game keeps between starts (settings, storage, save), so the next start is a new user's. */
	public static void forget() {
		HeadlessGdx.start();
		// The empty name stands for the base "battlestation" preferences. Each set is cleared and
		// then flushed, so the clearing also reaches storage.
		for (String name : new String[] {"", ".hints", ".iap", ".games", ".achievements", ".best", ".user"}) {
			Gdx.app.getPreferences("battlestation" + name).clear();
			Gdx.app.getPreferences("battlestation" + name).flush();
		}
		for (String file : new String[] {"save", "station", "game", "waves", "res", "archives"})
			Gdx.files.local(file).delete();
		// The locale is static in Game, so forget and restart both set it back to English rather
		// than carry over the last run's choice.
		Game.setLocale(Locale.EN);
		log.setLength(0);
		clipboard = null;
		exited = false;
	}

	/** Closes the game as its window does (pause, dispose) and starts it again, in a new process's locale. */
	public SequelRun restart() {
		game.pause();
		game.dispose();
		Game.setLocale(Locale.EN);
		return new SequelRun();
	}

	/** The screen shown on top: the current screen, or what it opened over itself. */
	public BaseScreen shown() throws ReflectiveOperationException {
		// parent is private to BaseScreen and is read by reflection; the walk follows parent links
		// from the current screen until it reaches a screen whose parent is null.
		final Field parent = BaseScreen.class.getDeclaredField("parent");
		parent.setAccessible(true);
		BaseScreen screen = game.getCurrentScreen();
		while (screen != null && parent.get(screen) != null)
			screen = (BaseScreen) parent.get(screen);
		return screen;
	}

	/** Steps until the screen shown on top is of the given class; false if it doesn't come in 400 frames. */
	public boolean stepUntilShown(Class<?> screen) throws ReflectiveOperationException {
		// The class is checked before each step, so no frame is stepped when the screen is already
		// shown; after 400 frames, the final check decides the result.
		for (int frame = 0; frame < 400 && !screen.isInstance(shown()); frame++)
			step();
		return screen.isInstance(shown());
	}

	/** One frame of about 20 ms. */
	public void step() {
		try {
			// The real sleep gives MockGraphics.updateTime a wall-clock delta of about 20 ms per
			// frame. An interrupt is restored rather than lost.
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
		// Pointer 0 and button 0; the frame between down and up lets the game handle the press
		// before the release.
		final InputListener input = game.getInputListener();
		input.touchDown(x, y, 0, 0);
		step();
		input.touchUp(x, y, 0, 0);
		step();
	}
}
