/*
 * Runs the battle of one episode. The constructor builds a camera clamped over the arena and
 * registers the shared battle managers in PlayScreen's statics. onShow resets them and either
 * restores a save or starts a new game, and tick drives each frame. While the battle is neither
 * paused nor over, each frame advances the components, live waves, events and items, removes
 * emptied waves with a save, and creates a wave when the head planned group's countdown reaches
 * zero. Drawing goes world first, then debug shapes, then the station screen.
 */
package fi.braretec.battlesequel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.ArenaBounds;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.ShipStats;
import com.lorvitro.battlestation.items.Pickup;
import com.lorvitro.battlestation.managers.BulletManager;
import com.lorvitro.battlestation.managers.EffectManager;
import com.lorvitro.battlestation.managers.ShipManager;

import fi.braretec.battlesequel.ai.BattleMusicPlayer;
import fi.braretec.battlesequel.ai.EventScheduler;
import fi.braretec.battlesequel.effects.DamageTextEffect;
import fi.braretec.battlesequel.entities.NewStation;
import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.battlesequel.items.PlayerBuffs;
import fi.braretec.battlesequel.screens.NewGameScreen;
import fi.braretec.battlesequel.screens.StationScreen;
import fi.braretec.battlesequel.screens.TopBarHud;
import fi.braretec.framework.BaseScreen;
import fi.braretec.framework.Game;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.Camera;
import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.graphics.ScreenGraphics;
import fi.braretec.framework.input.GameInput;
import fi.braretec.utils.IntPoint;

/**
 * The sequel's gameplay screen: the chosen episode's waves against the station, with the sequel's
 * station screen as its layer. The shared battle objects are kept in PlayScreen's statics.
 */
public final class Gameplay extends BaseScreen {

	/** The episode being played; set by the episode list or by a loaded save. */
	public static NewWave.Episode currentEpisode;
	/**
	 * Static so that resetCamera and panCamera work without an instance; it is replaced each time
	 * a Gameplay is built, and those calls need it to exist first.
	 */
	private static Camera camera;
	/** Set once the episode's last enemy has been beaten: an empty wave then means victory. */
	static boolean wavesDone;

	private final BattleMusicPlayer music;
	private final StationScreen stationController;
	private final EventScheduler events;
	private final GameSound[] sounds;
	private Animation background;
	/** The waves that have come and still have ships; the last is the newest. */
	private final Array<NewWave> waves = new Array<>();
	private NewWave wave;
	private int waveNumber;

	public Gameplay() {
		super("play", new ScreenGraphics());
		camera = new Camera(Settings2.screenWidth, Settings2.screenHeight) {
			// The view is kept over the arena: across its width, and from the station's view up
			// to the enemies' entry. Taps are mapped to the world through it.
			@Override
			public void set(float x, float y, float zoom) {
				// x is always pinned to the screen centre and y is clamped between half the screen
				// height and ArenaBounds.maxY, so with an 800-high screen a requested y of 100
				// becomes 400. At zoom 1, offsetX is 0.
				final float halfWidth = Settings2.screenWidth / 2f, halfHeight = Settings2.screenHeight / 2f;
				super.set(halfWidth, MathUtils.clamp(y, halfHeight, ArenaBounds.maxY), zoom);
				GameInput.scale = zoom;
				GameInput.offsetX = halfWidth / zoom - halfWidth;
				GameInput.offsetY = position.y / zoom - halfHeight;
			}
		};
		// This runs only after camera is assigned, because resetCamera reads the static field.
		resetCamera(Settings2.screenWidth / 2f, Settings2.screenHeight / 2f);
		music = new BattleMusicPlayer();
		stationController = new StationScreen(music, camera);
		// The station screen serves both as the drawn layer and as the one that receives input and
		// back presses.
		baseLayer = stationController;
		topLayer = baseLayer;

		// The managers go into PlayScreen's statics for the shared battle code and are added as
		// components, so updateComponents advances them in tick. The pickup is not a component, so
		// tick and render handle it directly.
		PlayScreen.spawner = new ShipManager();
		addComponent(PlayScreen.spawner);
		PlayScreen.effectManager = new BulletManager();
		addComponent(PlayScreen.effectManager);
		PlayScreen.shieldManager = new EffectManager();
		addComponent(PlayScreen.shieldManager);
		PlayScreen.laserManager = new EffectManager();
		addComponent(PlayScreen.laserManager);
		// Damage points float up and are added to the money.
		PlayScreen.fxManager = new DamageTextEffect();
		addComponent(PlayScreen.fxManager);
		PlayScreen.pickup = new Pickup();

		events = new EventScheduler();
		sounds = GameSound.values();
		// Installs itself as the factory that rebuilds saved buffs.
		new PlayerBuffs();
	}

	/** Centres the battle camera on (x, y). */
	public static void resetCamera(float x, float y) {
		camera.set(x, y, camera.getZoom());
	}

	/** Moves the battle camera by (dx, dy). */
	public static void panCamera(float dx, float dy) {
		camera.set(camera.getX() + dx, camera.getY() + dy, camera.getZoom());
	}

	public static void markWavesDone(boolean done) {
		wavesDone = done;
	}

	@Override
	protected final void onPause() {
		stationController.onPause();
		music.stop();
	}

	/**
	 * A saved game (beginNew 0) is restored: station, items, research, entities and the planned
	 * waves. Otherwise the chosen episode starts before wave 1. The first group comes when its
	 * countdown runs out.
	 */
	@Override
	protected final void onShow() {
		// Everything is reset on every show, so returning to this screen starts from clean flags,
		// a cleared done flag, fixed sound volumes and a rebuilt station screen.
		PlayScreen.resetFlags();
		wavesDone = false;
		GameSound.HitShield.setVolume(0.25f);
		GameSound.Laser.setVolume(0.4f);
		Side.initPalette();
		stationController.dispose();
		stationController.show();
		background = Game.assets.getAnimation("bg");

		final SaveGame save = Battlestation.saveGame;
		// A beginNew of 0 marks a save to restore; any other value starts the current episode
		// afresh.
		final boolean load = save.beginNew == 0;
		// The buildables come first: the station's first part is built as they say.
		ItemManager.initialize();
		final NewStation station = new NewStation(Side.Blue);
		PlayScreen.station = station;
		stationController.setStation(station);
		if (load) {
			save.loadStation(station);
			ItemManager.load();
			new SaveLoader().loadEntities();
			waveNumber = save.wave;
		} else {
			// A new game starts with the money for a first turret.
			final IntPoint money = IntPoint.encode(500);
			save.m1 = money.x;
			save.m2 = money.y;
			// and no early-call bonus yet
			final IntPoint early = IntPoint.encode(0);
			save.sc1 = early.x;
			save.sc2 = early.y;
			waveNumber = 0;
			// The crew chosen on the set-up screen boards the station; its engineers take posts.
			final ShipStats crew = NewGameScreen.playerFleet;
			// Without a crew from the set-up screen, the station keeps its default stats and
			// decoration.
			if (crew != null) {
				station.getStats().setMarines(crew.getMarines());
				station.getStats().setPilots(crew.getPilots());
				station.getStats().setEngineers(crew.getEngineers());
				station.getStats().setScientists(crew.getScientistCount());
				station.initDecoration();
			}
		}
		// Both paths place the station at the same spot and add it to the ship manager, after any
		// load has filled it in.
		station.setPosition(240.0f, 200.0f);
		PlayScreen.spawner.addShip(station);

		// The planned groups are built once the station exists. The live waves and the current
		// wave are cleared because a previous battle may have left some.
		NewWave.initGroups(load, currentEpisode);
		TopBarHud.setWaveNumber(waveNumber);
		waves.clear();
		wave = null;
		resetCamera(Settings2.screenWidth / 2f, Settings2.screenHeight / 2f);
		PlayScreen.pickup.clear();
		MusicManager.stop();
		music.playRandomTrack();
	}

	@Override
	public final void render() {
		// Draw order decides what shows over what: background, lasers, wave lanes, ships, bullets,
		// ship effects, shields, pickups, then floating damage text.
		camera.update();
		graphics.setProjectionMatrix(camera.combined);
		graphics.begin();
		graphics.draw(background, 0.0f, 240.0f, 400.0f);
		PlayScreen.laserManager.draw(graphics);
		for (final NewWave live : waves)
			live.drawLanes(graphics);
		PlayScreen.spawner.draw(graphics);
		PlayScreen.effectManager.draw(graphics);
		PlayScreen.spawner.drawEffects(PlayScreen.effectManager);
		PlayScreen.shieldManager.draw(graphics);
		PlayScreen.pickup.render(graphics);
		PlayScreen.fxManager.draw(graphics);
		graphics.end();

		// Blending is enabled for the debug shapes, which use the battle camera. The shape
		// renderer is then resized to the logical screen before the station screen draws over the
		// world.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		final GraphicsContext context = GraphicsContext.current;
		context.shapes.setProjectionMatrix(camera.combined);
		PlayScreen.spawner.drawDebug(context.shapes);
		context.shapes.resize(Settings2.screenWidth, Settings2.screenHeight);

		baseLayer.render();
	}

	@Override
	protected final void onDestroy() {
	}

	@Override
	protected final void tick() {
		// Delta is capped at 0.025 s, as in the first game's play screen.
		final float delta = Math.min(Gdx.graphics.getDeltaTime(), 0.025f);

		stationController.update(delta);

		final boolean running = !PlayScreen.paused && !PlayScreen.gameOver;
		// The planned groups count down only while the battle runs.
		for (final WaveGroup group : NewWave.waveGroups)
			group.timer.setRunning(running);
		if (running) {
			updateComponents(delta);
			// A wave whose ships are all gone is completed: the game is saved with the battle as
			// it stands. After the last enemy of the episode, the empty battle is a victory.
			for (int i = waves.size - 1; i >= 0; i--) {
				waves.get(i).update(delta);
				if (waves.get(i).hasNoShips()) {
					waves.removeIndex(i);
					// While wavesDone is set, an emptied wave is removed without saving or showing
					// the wave-done screen.
					if (!wavesDone) {
						PlayScreen.spawner.save();
						NewWave.saveToPlan();
						stationController.showWaveDone(wave);
					}
				}
			}
			// Through short-circuit evaluation, isBattleOver is asked only after the other two
			// checks pass.
			if (wavesDone && waves.size == 0 && PlayScreen.spawner.isBattleOver(delta))
				stationController.showVictory();
			events.update(delta);
			ItemManager.update(delta);

			// The head group comes when its countdown runs out; the wave icon brings it at once.
			if (NewWave.waveGroups.size == 0 || NewWave.waveGroups.get(0).timer.getTime() <= 0) {
				music.playRandomTrack();
				// waveNumber is pre-incremented for create and then taken back from the wave, so
				// the number create settles on is kept; for example, a create given 4 that answers
				// 5 leaves waveNumber at 5.
				wave = NewWave.create(++waveNumber, currentEpisode);
				waveNumber = wave.number;
				waves.add(wave);
				stationController.onWaveStart(wave, currentEpisode);
			}
			music.update(delta);
			PlayScreen.pickup.update(delta);
		}
		// While paused with the station screen faded in, only that screen is drawn and the battle
		// world is skipped.
		if (PlayScreen.paused && stationController.isFadedIn()) {
			stationController.render();
		} else {
			render();
		}

		// Sounds are updated every frame, whether paused or not.
		for (final GameSound sound : sounds) {
			sound.update(delta);
		}
	}

	@Override
	public final void onHide() {
		music.pause();
	}
}
