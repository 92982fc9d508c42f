package fi.braretec.battlesequel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import fi.braretec.HeadlessGdx;
import fi.braretec.battlesequel.screens.MainMenuScreen2;

/** S1, S22: the sequel starts as its launcher joins it, shows the splash, then its main menu; back there quits. */
public class StartTest {
	@Test(timeout = 60000)
	public void splashThenMainMenuAndBackQuits() {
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
			final SequelRun run = new SequelRun();
			run.step();
			assertNull("the splash comes first", run.game.getCurrentScreen());
			assertTrue("the main menu is shown", run.stepUntil(MainMenuScreen2.class));
			assertFalse(exited[0]);
			run.game.getCurrentScreen().onBack();
			assertTrue("back on the main menu quits", exited[0]);
		} finally {
			Gdx.app = app;
		}
	}
}
