/*
 * Runs four codes through the menu's promo code screen against a BackendStandIn on a local port: a
 * known code, the same code again, one not yet started and an unknown one. Each must leave a given
 * status message. Gdx.input is replaced by a proxy that answers getTextInput at once with
 * answer[0] and keeps the listener's owner screen, so the loop can poll its request and message.
 * The saved SaveGame is then loaded to check the bundle's episodes, and @After deletes the save
 * file.
 */
package fi.braretec.battlesequel.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import fi.braretec.backend.BackendStandIn;
import fi.braretec.battlesequel.SaveGame;
import fi.braretec.battlesequel.SequelRun;
import fi.braretec.shared.MonitorClient;

/** The promo code screen redeems a code the backend stand-in knows, else shows the code's message. */
public class PromoCodeTest {
	@After
	public void removeSaveFile() {
		Gdx.files.local("save").delete();
	}

	@Test(timeout = 60000)
	public void knownCodeUnlocksAndIsSavedOthersShowTheirMessage() throws Exception {
		BackendStandIn backend = new BackendStandIn(0, Arrays.asList("app YOUR_APP_ID YOUR_APP_SECRET",
				"promo BUNDLE 2020-01-01 2099-12-31 1 0 b1", "promo LATER 2099-01-01 2099-12-31 1 0 e2"));
		MonitorClient.useLocalServer = true;
		MonitorClient.localBaseUrl = "http://localhost:" + backend.getPort();
		SequelRun run = new SequelRun();
		final Input input = Gdx.input;
		final String[] answer = new String[1];
		final PromoCodeScreen[] popup = new PromoCodeScreen[1];
		// the player types the answer into the text dialog
		Gdx.input = (Input) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Input.class},
			(proxy, method, args) -> {
				// Every other Input call goes to the real input captured before the swap.
				if (!method.getName().equals("getTextInput")) return method.invoke(input, args);
				popup[0] = ((PromoCodeInputListener) args[0]).owner;
				((PromoCodeInputListener) args[0]).input(answer[0]);
				return null;
			});
		try {
			assertTrue(run.stepUntil(MainMenuScreen2.class));
			// The second BUNDLE entry expects the backend to refuse a code this user has already
			// redeemed.
			String[][] cases = {{"BUNDLE", "Episode bundle received"}, {"BUNDLE", "Code used already"},
				{"LATER", "Not started yet"}, {"NOPE", "Code not found"}};
			for (String[] c : cases) {
				answer[0] = c[0];
				run.tap(240, 80); // the menu's code button
				run.tap(240, 400); // the code field
				run.tap(240, 350); // OK
				// Steps while a request is still pending or no message is set yet, up to 1500
				// frames.
				for (int frame = 0; frame < 1500 && (popup[0].pendingRequest != null || popup[0].statusMessage.isEmpty()); frame++) run.step();
				assertEquals(c[1], popup[0].statusMessage);
				run.tap(240, 50); // cancel
				for (int frame = 0; frame < 30; frame++) run.step(); // the code button's press time runs out
			}
			SaveGame saved = SaveGame.load();
			// The bitwise and is 1 only when both flags have their low bit set, so one assertion
			// covers both episodes.
			assertEquals("the bundle's episodes are unlocked and saved", 1, saved.e2u & saved.e5u);
		} finally {
			// The real input is restored and the backend stopped even when a case fails, so later
			// tests get neither the proxy nor the running server.
			Gdx.input = input;
			backend.stop();
		}
	}
}
