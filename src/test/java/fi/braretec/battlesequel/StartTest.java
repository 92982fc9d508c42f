package fi.braretec.battlesequel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;

import fi.braretec.HeadlessGdx;
import fi.braretec.battlesequel.screens.MainMenuScreen2;
import fi.braretec.framework.DesktopPlatform;

/** S1, S22: the sequel starts as its launcher joins it, shows the splash, then its main menu; back there quits. */
public class StartTest {
	@Test(timeout = 60000)
	public void splashThenMainMenuAndBackQuits() throws Exception {
		HeadlessGdx.start();
		final Application app = Gdx.app;
		final boolean[] exited = new boolean[1];
		Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Application.class},
			(proxy, method, args) -> {
				if (method.getName().equals("exit")) {
					exited[0] = true;
					return null;
				}
				return method.invoke(app, args);
			});
		try {
			final Battlestation game = new Battlestation();
			final DesktopPlatform host = new DesktopPlatform();
			game.platform = host;
			game.services = host;
			game.create();
			final MockGraphics graphics = (MockGraphics) Gdx.graphics;
			boolean sawSplashOnly = false;
			for (int frame = 0; frame < 400 && !(game.getCurrentScreen() instanceof MainMenuScreen2); frame++) {
				if (game.getCurrentScreen() == null) sawSplashOnly = true;
				Thread.sleep(20);
				graphics.updateTime();
				graphics.incrementFrameId();
				game.render();
			}
			assertTrue("the splash comes first", sawSplashOnly);
			assertTrue("the main menu is shown", game.getCurrentScreen() instanceof MainMenuScreen2);
			assertFalse(exited[0]);
			game.getCurrentScreen().onBack();
			assertTrue("back on the main menu quits", exited[0]);
		} finally {
			Gdx.app = app;
		}
	}
}
