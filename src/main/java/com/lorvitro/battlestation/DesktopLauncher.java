/*
 * Opens a 480 x 800 window at 60 frames a second, the same size as the game's layout. The
 * Battlestation it runs has already been wired to the desktop host by join, before the application
 * starts.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import fi.braretec.framework.DesktopPlatform;
import fi.braretec.framework.Game;
import fi.braretec.playgames.FirstGameServicesStandIn;

/** Starts the first game in a desktop window, with the desktop host and the games services stand-in. */
public final class DesktopLauncher {
	public static void main(String[] args) {
		final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Battlestation");
		config.setWindowedMode(480, 800);
		config.setForegroundFPS(60);
		new Lwjgl3Application(join(new Battlestation()), config);
	}

	/** Hands the game the desktop host and the games services stand-in. */
	static Battlestation join(Battlestation game) {
		final DesktopPlatform host = new DesktopPlatform();
		((Game) game).platform = host;
		((Game) game).services = host;
		// This is the class's own static GameServices field, separate from Game's services field
		// that the casts above set; adsEnabled reads the latter.
		Battlestation.services = new FirstGameServicesStandIn();
		return game;
	}
}
