package fi.braretec.battlesequel;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import fi.braretec.framework.DesktopPlatform;

/** Starts the sequel in a desktop window. */
public final class DesktopLauncher {
	public static void main(String[] args) {
		final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Battlestation");
		config.setWindowedMode(480, 800);
		final Battlestation game = new Battlestation();
		final DesktopPlatform host = new DesktopPlatform();
		game.platform = host;
		game.services = host;
		new Lwjgl3Application(game, config);
	}
}
