/*
 * Starts the game on the LWJGL3 desktop backend in a 480 by 800 window capped at 60 frames per
 * second. Before that, join wires the desktop host and PlayGamesStandIn into the game. Text input
 * is overridden so that a Swing dialog asks the player for the text.
 */
package fi.braretec.battlesequel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import java.awt.EventQueue;

import javax.swing.JOptionPane;

import fi.braretec.framework.DesktopPlatform;
import fi.braretec.playgames.PlayGamesStandIn;

/** Starts the sequel in a desktop window, with the desktop host and the Play Games stand-in. */
public final class DesktopLauncher {
	public static void main(String[] args) {
		final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Battlestation");
		config.setWindowedMode(480, 800);
		config.setForegroundFPS(60);
		// join is evaluated as the constructor argument, so platform and services are set before
		// the application is built and libGDX calls create.
		new Lwjgl3Application(join(new Battlestation()), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					// lwjgl3's own text input only cancels: ask in a Swing dialog (the promo code screen)
					@Override
					public void getTextInput(TextInputListener listener, String title, String text, String hint, OnscreenKeyboardType type) {
						// The dialog blocks, so it runs on the Swing event thread, and the answer
						// is posted back so the listener runs on the render thread. A null answer
						// means the dialog was closed or cancelled, and it reaches canceled.
						EventQueue.invokeLater(() -> {
							// When the current text is empty, the hint is offered as the starting
							// value.
							final String answer = JOptionPane.showInputDialog(title, text.isEmpty() ? hint : text);
							Gdx.app.postRunnable(() -> { if (answer == null) listener.canceled(); else listener.input(answer); });
						});
					}
				};
			}
		};
	}

	/** Hands the game the desktop host and the Play Games stand-in. */
	static Battlestation join(Battlestation game) {
		final DesktopPlatform host = new DesktopPlatform();
		game.platform = host;
		game.services = host;
		Battlestation.platformService = new PlayGamesStandIn();
		return game;
	}
}
