/*
 * Builds a fresh game for each test and drives it frame by frame. The constructor wipes
 * preferences and save files, joins the game to its desktop launcher and calls create. frames
 * advances MockGraphics time and renders, and top finds the screen taking input; until, tap and
 * playLevel1 build on these. Static game state outlives a run, so each test starts a new one.
 */
package com.lorvitro.battlestation;

import java.lang.reflect.Field;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;

import fi.braretec.HeadlessGdx;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.playgames.FirstGameServicesStandIn;

/**
 * Test support: the first game started as its desktop launcher joins it, for a new player (no
 * preferences, no save), headless; steps its frames and taps its screens through their input.
 */
final class FirstGameRun {
	final Battlestation game;
	final FirstGameServicesStandIn services;

	FirstGameRun() {
		HeadlessGdx.start();
		// Clears every preferences section so the run starts as a new player.
		for (String section : new String[] {"", ".hints", ".games", ".achievements", ".user", ".iap", ".best"})
			Gdx.app.getPreferences("battlestation" + section).clear();
		for (String file : new String[] {"save", "station"}) {
			Gdx.files.local(file).delete();
			// deleteOnExit also removes a file the run writes later, when the JVM exits.
			Gdx.files.local(file).file().deleteOnExit();
		}
		// A static flag outlives earlier tests in the same JVM, so it is reset by hand.
		Battlestation.loginDeclined = false;
		game = DesktopLauncher.join(new Battlestation());
		// The cast holds only if DesktopLauncher.join installs a FirstGameServicesStandIn;
		// otherwise it throws ClassCastException.
		services = (FirstGameServicesStandIn) Battlestation.services;
		game.create();
	}

	/** Starts the game and steps it until its title menu shows. */
	static FirstGameRun start() {
		final FirstGameRun run = new FirstGameRun();
		run.until(MainMenuScreen.class, 300);
		return run;
	}

	/** The UI screen on top: the one that gets input (the screens opened over the current one). */
	BaseScreen top() {
		try {
			final Field transitioning = BaseScreen.class.getDeclaredField("transitioning");
			final Field parent = BaseScreen.class.getDeclaredField("parent");
			transitioning.setAccessible(true);
			parent.setAccessible(true);
			BaseScreen screen = game.getCurrentScreen();
			// While a screen is transitioning and has a parent, input still goes to the parent, so
			// the walk moves up; reflection reaches the private fields.
			while (screen != null && transitioning.getBoolean(screen) && parent.get(screen) != null)
				screen = (BaseScreen) parent.get(screen);
			return screen;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	void frames(int count) {
		final MockGraphics graphics = (MockGraphics) Gdx.graphics;
		for (int i = 0; i < count; i++) {
			try {
				// The real 20 ms sleep makes the delta that updateTime computes about 20 ms of
				// wall clock, so 50 frames are roughly one second.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			graphics.updateTime();
			graphics.incrementFrameId();
			game.render();
		}
	}

	/** Steps until the screen on top is of the type; false after max frames. */
	boolean until(Class<?> type, int max) {
		// top is checked before each frame, so this returns at once if the screen is already
		// showing.
		for (int i = 0; i < max && !type.isInstance(top()); i++) frames(1);
		return type.isInstance(top());
	}

	/** A tap at (x, y) in game coordinates after a look at the screen, then a few frames for the click to act. */
	/** From the menu, Play and then Level1: the battle's screen once it shows, or null. */
	StationScreen playLevel1() {
		tap(240, 415); // Play
		tap(370, 600); // Level1
		return until(StationScreen.class, 50) ? (StationScreen) top() : null;
	}

	void tap(float x, float y) {
		frames(15);
		// Pointer 0, button 0; a down and an up at the same point make a click, after 15 frames
		// that let a transition finish.
		game.getInputListener().touchDown(x, y, 0, 0);
		game.getInputListener().touchUp(x, y, 0, 0);
		frames(3);
	}

	void tap(Actor actor) {
		// Taps at the actor's x and y, not at its centre.
		tap(actor.getX(), actor.getY());
	}
}
