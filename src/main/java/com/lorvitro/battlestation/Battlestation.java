/*
 * Boots the first game: createScreens queues every library audio and waits for the music, loads
 * the save record and item animations, then registers the splash, menu, battle and score screens,
 * showing the splash before the rest are added. The save record, the games services and the
 * sign-in refusal are static fields that screens read directly. pause writes the record whenever
 * it exists. UiScreen wraps each UI screen under its tag and activates it as soon as it is
 * created.
 */
package com.lorvitro.battlestation;

import com.lorvitro.battlestation.items.Item;

import fi.braretec.framework.Game;
import fi.braretec.framework.Layer;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.ScreenButton;
import fi.braretec.framework.billing.PurchaseSink;
import fi.braretec.framework.library.Audio;
import fi.braretec.framework.screen.BaseScreen;

/**
 * The first game's application: its save record, the host's games services and the screens
 * "splash", "menu" (title menu), "play" (the battle) and "score" (the end-of-run results).
 */
public final class Battlestation extends Game {

	/** The progress record: credits, waves, unlocks, tokens and bests. */
	public static SaveData			saveData;
	/** The host's sign-in, leaderboards and achievements; null when the host has none. */
	public static GameServices		services;
	/** Set when the player declines to sign in, so the menu does not ask again this run. */
	public static boolean			loginDeclined;

	/** The leaderboards, one per level; the name is the leaderboard's id. */
	public enum Leaderboard {
		Level1, Level2
	}

	/** The achievements; the name is the achievement's id and its storage key. */
	public enum Achievement {
		Beginner, Master, GettingStarted, Impressive, OutOfThisWorld, KillBoss
	}

	private final PurchaseSink		purchaseSink	= new IapPurchaseHandler();

	public Battlestation() {
		// The last argument is null, so no screen is handed to the framework here; the splash is
		// registered in createScreens instead.
		super("battlestation", "1", 480, 800, null);
	}

	/** Ads are shown when the host supplies its device services. */
	public static boolean adsEnabled() {
		// Reads the framework's own services field, which DesktopLauncher.join sets, not this
		// class's static GameServices field of the same name.
		return Game.getInstance().services != null;
	}

	@Override
	protected final void createScreens() {
		// The audio worker loads the library's music; the screens' music players fetch it.
		for (Audio audio : Game.assets.getAudios())
			audio.queueLoad();
		MusicManager.awaitReady();
		// The record must be loaded before the screens are built, since screens and popups read
		// Battlestation.saveData without a null check.
		saveData = SaveData.load();
		Item.loadAnimations();
		// The splash stands before the menu: once it releases its layer, "menu" is shown.
		final SplashScreen splash = new SplashScreen();
		splash.setLayer(new Layer("menu"));
		addScreen(new UiScreen("splash", splash));
		// The splash is shown before the other screens are added, so it is up while their
		// constructors run.
		showScreen("splash");
		addScreen(new UiScreen("menu", new MainMenuScreen()));
		addScreen(new PlayScreen());
		addScreen(new UiScreen("score", new MainMenuScreen2()));
	}

	@Override
	public final PurchaseSink getPurchaseSink() {
		return purchaseSink;
	}

	/** Writes the save record too when the application is paused or closed. */
	@Override
	public final void pause() {
		super.pause();
		// pause can run before createScreens has loaded the record, hence the null check.
		if (saveData != null) saveData.save();
	}

	/** A tagged screen showing one UI screen. */
	private static final class UiScreen extends ScreenButton {
		UiScreen(String tag, BaseScreen screen) {
			super(tag, screen);
		}

		@Override
		protected final void onCreate() {
			// Each wrapped screen is activated the moment it is created rather than on a later
			// call.
			activate();
		}

		@Override
		public final void onResize() {
		}

		@Override
		protected final void onDestroy() {
			dismissed = true;
		}
	}
}
