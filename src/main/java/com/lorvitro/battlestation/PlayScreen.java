/*
 * Runs a battle. The constructor builds the station UI, the background spawner and the ship,
 * bullet, effect and score-popup components, and publishes them through static fields. onShow
 * resets the flags, rebuilds the station (restoring it from saved XML when allowed), restores or
 * resets credits and creates the first wave. tick clamps delta and updates the UI. Unless paused
 * or over, it also updates the components and the wave, and moves to the next wave once the
 * current one is cleared. It then draws either the station UI alone or the full scene via render.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Station;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ItemBase;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.items.Pickup;
import com.lorvitro.battlestation.managers.BulletManager;
import com.lorvitro.battlestation.managers.EffectManager;
import com.lorvitro.battlestation.managers.ScorePopupManager;
import com.lorvitro.battlestation.managers.ShipManager;

import fi.braretec.framework.Game;
import fi.braretec.framework.BaseScreen;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.PlatformServices;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.graphics.ScreenGraphics;
import fi.braretec.framework.persistence.StorageKey;
import fi.braretec.framework.persistence.XmlStorage;
import fi.braretec.utils.IntPoint;
import fi.braretec.utils.XmlElement;

/**
 * The gameplay screen
 */
public final class PlayScreen extends BaseScreen {
	private final MusicPlayer input;
	private final StationScreen stationController;
	private final BackgroundSpawner hud;
	private final GameSound[] sounds;
	public static Station station;
	public static ShipManager spawner;
	public static BulletManager effectManager;
	public static EffectManager shieldManager;
	public static EffectManager laserManager;
	public static ScorePopupManager fxManager;
	/**
	 * paused and gameOver gate the simulation in tick; resetFlags and onShow clear both.
	 */
	public static boolean paused;
	public static Pickup pickup;

	/**
	 * Also read by BuyItemScreen to filter items; this class assigns it only while restoring a
	 * saved station.
	 */
	public static Wave.Level waveLevel;

	public static boolean gameOver;

	private Animation background;
	private Wave wave;
	private float waveTimer;

	/**
	 * Incremented before each Wave.create, so a new game starts at wave 1 and a resumed save with
	 * waveNumber 4 continues at wave 5.
	 */
	private int waveNumber;

	/**
	 * PlayScreen constructor
	 */
	public PlayScreen() {
		super("play", new ScreenGraphics());
		input = new MusicPlayer();
		stationController = new StationScreen(input);
		// Both layers point to the station UI, which render draws last over the world.
		baseLayer = stationController;
		topLayer = baseLayer;

		hud = new BackgroundSpawner();

		spawner = new ShipManager();
		addComponent(spawner);

		effectManager = new BulletManager();
		addComponent(effectManager);

		shieldManager = new EffectManager();
		addComponent(shieldManager);

		laserManager = new EffectManager();
		addComponent(laserManager);

		fxManager = new ScorePopupManager();
		addComponent(fxManager);

		pickup = new Pickup();
		sounds = GameSound.values();
	}

	@Override
	protected final void onPause() {
		stationController.onPause();

		input.stop();
	}

	@Override
	protected final void onShow() {
		gameOver = false;
		GameSound.HitShield.setVolume(0.25f);
		GameSound.Laser.setVolume(0.4f);
		paused = false;
		Side.initPalette();
		// dispose then show gives the station UI a fresh start on every show.
		stationController.dispose();
		stationController.show();

		background = Game.assets.getAnimation("bg");

		// A fresh station is made first so the load below fills it in.
		station = new Station(Side.Blue);

		boolean loadError;

		try {
			final SaveData saveState = Battlestation.saveData;
			final Station loadedStation = station;
			// The saved station is read only when fixedCounter is not 1 and the "station" record
			// exists. Its "h" and "m" attributes go to setHealth, and each element of its first
			// child becomes an item whose element name is an Item constant and whose "i" attribute
			// is the slot.
			if (saveState.fixedCounter != 1) {
				final XmlElement stationData = XmlStorage.load("station", StorageKey.getDefaultKey());
				if (stationData != null) {
					// No saved level name means Level1, not endless; otherwise the named level is
					// used and is endless only when lastWasEndless is 1.
					if (saveState.levelName == null) {
						waveLevel = Wave.Level.Level1;
						waveLevel.setEndless(false);
					} else {
						waveLevel = Wave.Level.valueOf(saveState.levelName);
						if (saveState.lastWasEndless == 1) {
							waveLevel.setEndless(true);
						} else {
							waveLevel.setEndless(false);
						}
					}
					loadedStation.setHealth(Integer.parseInt(stationData.getAttribute("h")),
							Integer.parseInt(stationData.getAttribute("m")));
					// Called before the saved items are recreated into their slots.
					loadedStation.resetWeapons();
					for (final XmlElement itemData : stationData.getFirstChild()) {
						final int slot = Integer.parseInt(itemData.getAttribute("i"));
						final ShipPart loadedItem = loadedStation.createItem(Item.valueOf(itemData.getName()), slot);
						ItemBase.restoreState(loadedItem, itemData);
						loadedItem.load(itemData);
					}
				}
			}
			loadError = false;
		} catch (final Exception e) {
			station = new Station(Side.Blue);
			loadError = true;
		}
		stationController.setStation(station);
		// Positioned before being handed to the ship manager.
		station.setPosition(240.0f, 200.0f);
		spawner.addShip(station);

		waveNumber = 0;
		// Credits are restored from tempSeedTarget only when fixedCounter is 0 and loading succeeded.
		// Any other fixedCounter value counts as a new game here.
		if (Battlestation.saveData.fixedCounter == 0 && !loadError) {
			waveNumber = Battlestation.saveData.waveNumber;
			setCredits(Battlestation.saveData.tempSeedTarget);
		} else {
			// new game: reset credits and track the start
			setCredits(0);
			Game.getInstance().getAnalytics().trackEvent("games", "started");
		}

		// The wave is created with the incremented number, while the station UI gets a Wave for
		// the number before it; on a new game that is Wave.create(1, …) and new Wave(0).
		wave = Wave.create(++waveNumber, waveLevel);

		stationController.setWave(new Wave(waveNumber - 1));
		pickup.clear();
		MusicManager.stop();
		input.playRandomTrack();

		hud.spawnAll();
	}

	@Override
	public final void render() {
		graphics.begin();
		graphics.draw(background, 0.0f, 240.0f, 400.0f);
		laserManager.draw(graphics);
		wave.drawLanes(graphics);
		spawner.draw(graphics);
		effectManager.draw(graphics);
		spawner.drawEffects(effectManager);
		shieldManager.draw(graphics);
		pickup.render(graphics);
		fxManager.draw(graphics);
		graphics.end();

		// Blending is turned on before the debug shapes and the UI layer are drawn.
		Gdx.gl.glEnable(GL20.GL_BLEND);

		spawner.drawDebug(GraphicsContext.current.shapes);

		baseLayer.render();
	}

	@Override
	protected final void onDestroy() {
		// Do nothing here...
	}

	@Override
	protected final void tick() {
		// Delta is capped at 0.025 s: a 0.1 s frame hitch advances the game by only 0.025 s, so
		// long frames slow play down instead of making it jump.
		final float delta = (Gdx.graphics.getDeltaTime() > 0.025) ? 0.025f : Gdx.graphics.getDeltaTime();

		// The station UI updates even while paused or after game over.
		stationController.update(delta);

		if (!paused && !gameOver) {

			updateComponents(delta);
			wave.update(delta);
			hud.update(delta);

			// waveTimer grows only while the wave has no ships. A reinforcing wave shows victory;
			// otherwise the wave-done message shows until the battle is over and more than 1 s has
			// passed, and then the next wave starts and the timer resets.
			if (wave.hasNoShips()) {
				waveTimer += delta;
				if (!wave.reinforcing) {
					stationController.showWaveDone(wave);
					if (spawner.isBattleOver(delta) && waveTimer > 1.0f) {
						waveTimer = 0;
						stationController.clearWaveDone();
						input.playRandomTrack();
						wave = Wave.create(++waveNumber, waveLevel);
						// With ads enabled, an interstitial is flagged when the new wave number is
						// a multiple of 5, e.g. waves 5 and 10.
						if(Battlestation.adsEnabled()) {
							if( waveNumber % 5 == 0) {
								Game.getInstance().services.getAds().setInterstitialShown(true);
							} else {
								final PlatformServices services = Game.getInstance().services;
							}
						}
					}
				} else {
					stationController.showVictory();
				}
			}
			input.update(delta);
			pickup.update(delta);

		}
		// While paused and faded in, only the station UI is drawn; in every other case the full
		// scene is drawn.
		if (paused && stationController.isFadedIn()) {
			stationController.render();
		} else {
			render();
		}

		// Sounds are updated on every tick, including while paused.
		for (final GameSound sound : sounds) {
			sound.update(delta);
		}
	}

	@Override
	public final void onHide() {
		// Do nothing here...
	}

	/**
	 * Credits are stored only encoded across randomSeed and tempSeed. Read them back with IntPoint.decode.
	 */
	private static void setCredits(final int credits) {
		final IntPoint saveData = IntPoint.encode(credits);
		Battlestation.saveData.randomSeed = saveData.x;
		Battlestation.saveData.tempSeed = saveData.y;
	}

	/**
	 * Causes the game to reset by clearing the game over and pause flags
	 */
	public static void resetFlags() {
		paused = false;
		gameOver = false;
	}
}
