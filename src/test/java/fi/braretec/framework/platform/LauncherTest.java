/*
 * Starts the Android launcher through AndroidRun under Robolectric, then inspects the Game
 * singleton it leaves behind: it must be a Battlestation whose platform is an AndroidPlatform,
 * that same object is also held as its services, and the platform must hand out the launcher's own
 * billing object rather than a copy.
 */
package fi.braretec.framework.platform;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.Game;

/** The launcher creates the sequel and hands it its Android services. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherCreatesTheSequelWithItsAndroidHost() {
        AndroidLauncher launcher = AndroidRun.start();
        Game game = Game.getInstance();
        assertTrue(game instanceof Battlestation);
        assertTrue(game.platform instanceof AndroidPlatform);
        assertSame(game.platform, game.services);
        assertSame(launcher.billing, game.platform.getBilling());
    }
}
