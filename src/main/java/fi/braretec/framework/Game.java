/*
 * Drives the application's life cycle for libGDX. create sets up the shared services and input,
 * then either starts the splash or loads content at once. render advances the frame clock and
 * clears the screen; once no splash remains, it switches to any requested screen at the start of
 * the frame and then ticks the current one. Screens are registered by tag in createScreens and
 * chosen through showScreen, which only records the request. Hints and the player id live in the
 * SettingsStore, which is flushed on each change and on pause.
 */
package fi.braretec.framework;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.ObjectMap;

import fi.braretec.framework.billing.PurchaseSink;
import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.input.GameInput;
import fi.braretec.framework.input.InputListener;
import fi.braretec.framework.library.AssetRegistry;
import fi.braretec.framework.library.Audio;
import fi.braretec.framework.library.Locale;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.storage.SettingsStore;

/**
 * The libGDX application of both programs: holds the shared services (random numbers, assets,
 * locale, executor, preferences, key-value storage, host platform) and drives the tagged screens
 * ("menu", "play"). A subclass names its preference files and version, may hand in a splash, and
 * registers its screens with addScreen once the asset library is loaded.
 */
public abstract class Game implements ApplicationListener {

	/** The section of the key-value storage that holds the show-once counters. */
	static final String				HINTS		= "hints";

	/**
	 * The one live Game. Both the constructor and create set it, so the static helpers work once a
	 * Game exists.
	 */
	private static Game				current;

	public static Random				random		= new Random();
	public static AssetRegistry		assets;
	public static Locale				locale		= Locale.EN;
	public static boolean				debug;
	/** When set, the asset registry answers unknown animation names from its fallback. */
	public static boolean				useAssetFallback;
	public static ExecutorService	executor;
	/** Incremented on every resize, so actors rebuild their bounds once per layout change. */
	public static int					layoutVersion;
	/** True when running under the desktop backend. */
	public static boolean				isDesktop;
	/** True when the game must not contact the backend. */
	public static boolean				offline;
	/** The owner that regions cut from sprite sheets are marked with (screen.SpriteEntity). */
	public static Object				spriteOwner;

	public Preferences					preferences;
	/** The host's services: store, browser, sharing. Set by the launcher. */
	public Platform						platform;
	/** The host's device services: ads, device id, store name, analytics. Set by the launcher. */
	public PlatformServices				services;

	private final String					name;
	private final String					version;
	private final int						width, height;
	private SplashHandler				splash;
	private final SettingsStore		storage;
	private final ObjectMap<String, AbstractScreen>	screens	= new ObjectMap<String, AbstractScreen>();
	private AbstractScreen				currentScreen;
	/**
	 * The screen requested by showScreen, switched to at the start of the next render; null when
	 * none is pending. Several requests in one frame keep only the last.
	 */
	private AbstractScreen				nextScreen;

	/**
	 * @param name name of the preference files
	 * @param version version saved by Settings2
	 * @param width logical screen width the game lays out in
	 * @param height logical screen height
	 * @param splash shown while the asset library loads; null to load without one
	 */
	protected Game (String name, String version, int width, int height, SplashHandler splash) {
		this.name = name;
		this.version = version;
		this.width = width;
		this.height = height;
		this.splash = splash;
		this.storage = new SettingsStore(name);
		current = this;
	}

	public static Game getInstance () {
		return current;
	}

	public static Locale getLocale () {
		return locale;
	}

	public static void setLocale (Locale l) {
		locale = l;
	}

	public static void initExecutor () {
		// A new one after dispose shut the last down: a game started again in the same process.
		if (executor == null || executor.isShutdown()) executor = Executors.newSingleThreadExecutor();
	}

	/** Runs the task off the render thread, on the shared executor, in the order posted. */
	public static void postRunnable (Runnable task) {
		// Calling initExecutor first means a task posted after dispose starts a fresh executor
		// rather than being rejected.
		initExecutor();
		executor.execute(task);
	}

	public static <T> Future<T> submit (Callable<T> task) {
		initExecutor();
		return executor.submit(task);
	}

	public static Future<?> submit (Runnable task) {
		initExecutor();
		return executor.submit(task);
	}

	/**
	 * Show-once check: true while the hint under key has been marked shown fewer than times
	 * times.
	 */
	public static boolean shouldShowHint (String key, int times) {
		// For example, a hint marked twice with times 3 gives 2 < 3 and still shows; after a third
		// mark it no longer does.
		return current.storage.getInt(HINTS, key) < times;
	}

	/** Counts one showing of the hint under key and writes it out at once. */
	public static void markHintShown (String key) {
		current.storage.increment(HINTS, key);
		current.storage.flush();
	}

	/** Sets the show count of the hint under key (0 shows it again) and writes it out at once. */
	public static void savePreference (String key, int value) {
		current.storage.putString(HINTS, key, Integer.toString(value));
		current.storage.flush();
	}

	/** Registers a screen under its tag; showScreen(tag) shows it. */
	protected final void addScreen (AbstractScreen screen) {
		screens.put(screen.tag, screen);
	}

	/** Registers the screens; called once the asset library is loaded. */
	protected abstract void createScreens ();

	/** Where completed purchases are delivered. */
	public abstract PurchaseSink getPurchaseSink ();

	/**
	 * Switches to the screen registered under tag at the start of the next frame: the current
	 * screen is deactivated, the new one activated.
	 */
	public void showScreen (String tag) {
		// This only records the request. An unknown tag gives null, which leaves the current
		// screen in place.
		nextScreen = screens.get(tag);
	}

	/** Starts playing: shows the "play" screen. */
	public void startNewGame () {
		showScreen("play");
	}

	/** The UI layer on top of the current screen; receives back presses. */
	public BaseScreen getCurrentScreen () {
		// This is null before the first screen is shown, so callers of getInputListener must
		// handle null, as scrolled does.
		return currentScreen == null ? null : currentScreen.topLayer;
	}

	/** Where input events go: the top layer of the current screen. */
	public InputListener getInputListener () {
		return getCurrentScreen();
	}

	public SettingsStore getStorage () {
		return storage;
	}

	/** The analytics event tracker (the host's device services). */
	public PlatformServices getAnalytics () {
		return services;
	}

	/** This installation's player id, made on first use and kept in the storage. */
	public String getPlayerId () {
		// The new id is flushed at once, so the same id comes back after a restart.
		if (!storage.contains("user", "id")) {
			storage.putString("user", "id", UUID.randomUUID().toString());
			storage.flush();
		}
		return storage.getString("user", "id");
	}

	/** Ends the application; libGDX then pauses and disposes it. */
	public void quit () {
		Gdx.app.exit();
	}

	@Override
	public void create () {
		current = this;
		isDesktop = Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop;
		initExecutor();
		preferences = Gdx.app.getPreferences(name);
		Settings2.setScreenSize(width, height);
		ScreenBounds.update();
		Settings2.load(version);
		assets = new AssetRegistry();
		Audio.startPlayer();
		BaseScreen.setGraphics(new GraphicsContext());
		GameInput.calculateScale();
		final GameInput input = new Input();
		input.setGame(this);
		Gdx.input.setInputProcessor(input);
		// Catching the back key stops the system from handling it itself, so keyUp can route it to
		// onBackPressed.
		Gdx.input.setCatchKey(Keys.BACK, true);
		// With a splash, content loads later from render; without one, it loads here before the
		// first frame.
		if (splash != null) {
			splash.load();
		} else {
			loadContent();
		}
	}

	/** Loads the asset library, registers the screens and shows "menu", unless createScreens showed another. */
	private void loadContent () {
		if (splash != null) {
			// A splash may point the loader at other library directories, and these must be set
			// before GameLoader.load reads them.
			GameLoader.textureDir = splash.getTextureDir();
			GameLoader.animationDir = splash.getAnimationDir();
		}
		GameLoader.load();
		createScreens();
		if (nextScreen == null) showScreen("menu");
	}

	@Override
	public void resize (int width, int height) {
		layoutVersion++;
		// The input scale and screen bounds are recomputed before the current screen lays out
		// again.
		GameInput.calculateScale();
		ScreenBounds.update();
		if (currentScreen != null) currentScreen.onResize();
	}

	@Override
	public void render () {
		final float dt = Gdx.graphics.getDeltaTime();
		FrameClock.advance(dt);
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (splash != null) {
			// The splash is drawn once before the library loads, then until it reports done.
			splash.render();
			if (!GameLoader.isLoaded()) {
				// getFrameId is 0 on the first frame, so loading waits one frame and the splash is
				// on screen before the blocking load.
				if (Gdx.graphics.getFrameId() > 0) loadContent();
			} else if (splash.update()) {
				splash.dispose();
				splash = null;
			}
			SoundManager.updateVolumes(dt);
			// Screens are neither switched nor ticked while a splash is up.
			return;
		}
		if (nextScreen != null) {
			// nextScreen is cleared before the callbacks, so a showScreen made inside onActivate
			// is kept for the next frame rather than lost.
			final AbstractScreen screen = nextScreen;
			nextScreen = null;
			// The old screen deactivates first; the new one is then sized, and only after that
			// activated.
			if (currentScreen != null) currentScreen.onDeactivate();
			currentScreen = screen;
			screen.onResize();
			screen.onActivate();
		}
		if (currentScreen != null) currentScreen.tick();
		SoundManager.updateVolumes(dt);
	}

	@Override
	public void pause () {
		if (currentScreen != null) currentScreen.onPause();
		// Each pause saves the settings and flushes the storage, so changes are written before the
		// app leaves the foreground.
		Settings2.save(version);
		storage.flush();
	}

	@Override
	public void resume () {
		// libGDX restores its managed textures itself; nothing else is lost while paused.
	}

	@Override
	public void dispose () {
		// Every registered screen gets onDestroy, not only the current one.
		for (final AbstractScreen screen : screens.values())
			screen.onDestroy();
		MusicManager.dispose();
		SoundManager.disposeAll();
		executor.shutdown();
	}

	/** Maps the keys the game itself does not forward: back (or Escape) and the mouse wheel. */
	private final class Input extends GameInput {
		@Override
		public boolean keyUp (int keycode) {
			// Escape counts as back on the desktop. keyUp consumes every key either way.
			if (keycode == Keys.BACK || keycode == Keys.ESCAPE) onBackPressed();
			return true;
		}

		@Override
		public boolean keyTyped (char character) {
			return false;
		}

		@Override
		public boolean scrolled (float amountX, float amountY) {
			final InputListener listener = getInputListener();
			// The wheel's vertical amount is cast to int, dropping fractions, so 0.5 becomes 0.
			// The event goes only to the current top layer, and only when one exists.
			if (listener != null) listener.scrolled((int) amountY);
			return true;
		}
	}
}
