/*
 * Builds a results screen without playing. It sets the static wave number and episode, calls
 * ResultsScreen.finishGame for a lost game and shows the "results" screen. Gdx.net is swapped for
 * a java.lang.reflect.Proxy that records each openURI argument. The rate tap is then checked
 * against SequelRun's log and the share tap against SequelRun's clipboard. An empty list of
 * recorded addresses shows that neither tap opened one.
 */
package fi.braretec.battlesequel.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import fi.braretec.battlesequel.Gameplay;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.SequelRun;

/**
 * On the results of a game that reached wave 10, rate gets the desktop's answer (no store
 * page) and share puts the score and the game's link on the clipboard; no address is opened.
 */
public class RateShareTest {
	/**
	 * The real Net is taken when the test instance is built, before the proxy replaces it, so
	 * forget can restore it for the tests that follow.
	 */
	private final Net net = Gdx.net;

	@After
	public void forget() {
		Gdx.net = net;
		SequelRun.forget();
	}

	@Test(timeout = 60000)
	public void rateAndShareFromTheResults() throws Exception {
		SequelRun.forget();
		final SequelRun run = new SequelRun();
		assertTrue(run.stepUntil(MainMenuScreen2.class));
		final List<String> opened = new ArrayList<String>();
		Gdx.net = (Net) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Net.class}, (proxy, method, args) -> {
			if (method.getName().equals("openURI")) opened.add((String) args[0]);
			// Every method other than openURI does nothing here; boolean methods answer true and
			// the rest return null.
			return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
		});
		// The station screen's end of a lost game of episode 1 at wave 12.
		TopBarHud.waveNumber = 12;
		Gameplay.currentEpisode = NewWave.Episode.episode1;
		ResultsScreen.finishGame(false);
		run.game.showScreen("results");
		assertTrue(run.stepUntilShown(ResultsScreen.class));

		run.tap(240, 250);
		assertTrue(SequelRun.log.toString(), SequelRun.log.toString().contains("no store page on the desktop"));
		run.tap(240, 180);
		// The expected text is built from ResultsScreen.stats.credits, the score finishGame left
		// there, so it matches whatever score wave 12 gives.
		assertEquals("I just scored " + ResultsScreen.stats.credits + " in Battlestation! Get it: http://links.example/app1",
			SequelRun.clipboard);
		assertEquals(new ArrayList<String>(), opened);
	}
}
