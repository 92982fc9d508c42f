/*
 * Rebuilds the static battle state that the play screen's code reads. It starts headless libGDX,
 * loads the textures and animations, sets up the palette and item animations, and creates a fresh
 * SaveData and each PlayScreen manager. start must come before step, and each test calls start
 * again to reset these globals.
 */
package com.lorvitro.battlestation;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.Pickup;
import com.lorvitro.battlestation.managers.BulletManager;
import com.lorvitro.battlestation.managers.EffectManager;
import com.lorvitro.battlestation.managers.ScorePopupManager;
import com.lorvitro.battlestation.managers.ShipManager;

import fi.braretec.HeadlessGdx;
import fi.braretec.framework.Game;
import fi.braretec.framework.library.AssetRegistry;
import fi.braretec.framework.library.LibraryLoader;

/** Test support: the game's asset library and the battle's managers, as the play screen sets them up. */
public final class BattleSetup {
	private BattleSetup() {
	}

	public static void start() {
		HeadlessGdx.start();
		// a fresh library each time: other tests leave their own in Game.assets
		Game.assets = new AssetRegistry();
		LibraryLoader.loadVersionedLibrary("textures");
		LibraryLoader.loadLibrary("animations");
		Side.initPalette();
		Item.loadAnimations();
		Battlestation.saveData = new SaveData();
		// The field names don't match their types: spawner holds a ShipManager, effectManager a
		// BulletManager, and shieldManager and laserManager EffectManagers; step uses spawner and
		// effectManager.
		PlayScreen.spawner = new ShipManager();
		PlayScreen.spawner.init();
		PlayScreen.effectManager = new BulletManager();
		PlayScreen.effectManager.load();
		PlayScreen.shieldManager = new EffectManager();
		PlayScreen.shieldManager.load();
		PlayScreen.laserManager = new EffectManager();
		PlayScreen.laserManager.load();
		PlayScreen.fxManager = new ScorePopupManager();
		PlayScreen.pickup = new Pickup();
	}

	/** One frame of the battle: ships and bullets move, then the bullets' hits are resolved. */
	public static void step(float delta) {
		PlayScreen.spawner.update(delta);
		PlayScreen.effectManager.update(delta);
		PlayScreen.spawner.drawEffects(PlayScreen.effectManager);
	}
}
