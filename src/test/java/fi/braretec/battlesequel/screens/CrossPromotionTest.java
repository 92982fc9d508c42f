/*
 * Serves promotion settings and two image files from a BackendStandIn on a local port and points
 * MonitorClient at it. It then starts a run whose Platform is swapped for a proxy that records
 * openUrl calls and forwards all others to the game's own Platform. The run steps until both
 * downloads finish and the main menu shows, taps the widget and then the dialog's button, and
 * expects exactly one opened link. @After clears the static promotion fields in Battlestation and
 * deletes the downloaded files, so later runs don't start with them.
 */
package fi.braretec.battlesequel.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Gdx;

import fi.braretec.backend.BackendStandIn;
import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.SequelRun;
import fi.braretec.framework.Platform;
import fi.braretec.shared.MonitorClient;

/** The promotion settings read at start show the promo widget; its dialog's button opens the promotion. */
public class CrossPromotionTest {
	@After
	public void removeDownloads() {
		Battlestation.promotionActive = false;
		Battlestation.promoBanner = Battlestation.promoIcon = null;
		Gdx.files.local("promo.png").delete();
		Gdx.files.local("promiIcon.png").delete();
	}

	@Test(timeout = 60000)
	public void widgetOpensDialogWhoseButtonOpensThePromotion() throws Exception {
		// The expected link is base + "/page", so $SELF in these settings must resolve to the
		// backend's own address.
		BackendStandIn backend = new BackendStandIn(0, Arrays.asList("app YOUR_APP_ID YOUR_APP_SECRET",
				"setting promotionActive string true", "setting promoLink string $SELF/page",
				"setting promoText string A new game", "setting promoImg string $SELF/promo.png",
				"setting promoIcon string $SELF/icon.png", "file /promo.png stubs/fi/braretec/backend/promo.png",
				"file /icon.png stubs/fi/braretec/backend/promoIcon.png"));
		String base = MonitorClient.localBaseUrl = "http://localhost:" + backend.getPort();
		MonitorClient.useLocalServer = true;
		try {
			SequelRun run = new SequelRun();
			final Platform host = run.game.platform;
			final List<String> opened = new ArrayList<>();
			run.game.platform = (Platform) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Platform.class},
				(proxy, method, args) -> method.getName().equals("openUrl") ? opened.add((String) args[0]) : method.invoke(host, args));
			// promoBanner is checked for null before isDone because the downloads exist only once
			// the settings have arrived. The wait is capped at 1500 frames, about 30 s at 20 ms
			// each.
			for (int frame = 0; frame < 1500 && !(Battlestation.promoBanner != null && Battlestation.promoBanner.isDone()
					&& Battlestation.promoIcon.isDone() && run.game.getCurrentScreen() instanceof MainMenuScreen2); frame++) run.step();
			assertTrue("the banner is downloaded", Battlestation.promoBanner.isSuccessful());
			assertTrue("the icon is downloaded", Battlestation.promoIcon.isSuccessful());
			// A hundred frames, about 2 s, before the widget is tapped.
			for (int frame = 0; frame < 100; frame++) run.step(); // the widget slides in
			run.tap(140, 135); // the widget, under the music button
			run.tap(240, 160); // the dialog's promotion button
			assertEquals(Arrays.asList(base + "/page"), opened);
		} finally {
			// The backend is stopped even when an assertion fails, so its server doesn't outlive
			// the test.
			backend.stop();
		}
	}
}
