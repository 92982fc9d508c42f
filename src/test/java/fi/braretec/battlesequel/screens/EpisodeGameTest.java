/*
 * Plays whole episode games through SequelRun taps, using helpers that follow the menu path. start
 * resets the user and reaches the main menu, newGame goes through the level popup and the set-up
 * into the station screen, and buildBolter buys a bolter turret and waits for it. The tests check
 * the static state the game leaves in PlayScreen, Battlestation.saveGame, NewWave and TopBarHud
 * rather than what is drawn. The @After step waits for background saves and then forgets the user,
 * so every test starts as a new one.
 */
package fi.braretec.battlesequel.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.items.AnimatedBolterTurret;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.Gameplay;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.SequelRun;
import fi.braretec.framework.Game;
import fi.braretec.utils.IntPoint;

/**
 * An episode's game from the main menu, played as a user taps
 * it: set-up, a battle saved and continued, options and quitting, game over and the first game's
 * tutorial.
 */
public class EpisodeGameTest {

	@After
	public void forget() throws Exception {
		// the saves written in the background are done before they are dropped
		Game.submit(() -> {}).get();
		SequelRun.forget();
	}

	/**
	 * The main menu of a new user; returning: one who has been through the tutorial and has
	 * research.
	 */
	private static SequelRun start(boolean returning) {
		SequelRun.forget();
		if (returning) {
			// The tutorial hint is written before the run is created, so the game finds it at
			// start.
			final Preferences hints = Gdx.app.getPreferences("battlestation.hints");
			hints.putString("tutorial", "1");
			hints.flush();
		}
		final SequelRun run = new SequelRun();
		assertTrue(run.stepUntil(MainMenuScreen2.class));
		// researchUnlocked is set only once the menu is shown, on the saveGame the game is using
		// by then.
		if (returning) Battlestation.saveGame.researchUnlocked = 1;
		return run;
	}

	/** The play circle, episode 1's play, the set-up's OK. */
	private static void newGame(SequelRun run) throws Exception {
		newGame(run, 0);
	}

	/** As newGame, with the crew's points moved from the others to the engineers, 5 per tap. */
	private static void newGame(SequelRun run, int taps) throws Exception {
		run.tap(240, 520);
		assertTrue(run.stepUntilShown(SelectLevelPopup.class));
		run.tap(375, 440);
		assertTrue(run.stepUntilShown(NewGameScreen.class));
		for (int tap = 0; tap < taps; tap++) {
			// The three heights cycle, so tap 3 starts again at the first. With 6 taps each height
			// is chosen twice, moving 30 points, and every choice is followed by a tap at 360,445.
			run.tap(270, new int[] {665, 555, 335}[tap % 3]);
			run.tap(360, 445);
		}
		run.tap(240, 50);
		assertTrue(run.stepUntilShown(StationScreen.class));
	}

	/** Engineering, the first slot, the bolter's buy, close; the engineers build it. */
	private static void buildBolter(SequelRun run) throws Exception {
		run.tap(290, 40);
		assertTrue(run.stepUntilShown(StationPopup.class));
		run.tap(110, 422);
		assertTrue(run.stepUntilShown(BuildMenuScreen.class));
		run.tap(410, 643);
		assertTrue(run.stepUntilShown(StationPopup.class));
		run.tap(400, 58);
		assertTrue(run.stepUntilShown(StationScreen.class));
		// 200 left of the 500 that a new game starts with, as the set-up test shows, so the bolter
		// costs 300.
		assertEquals("the bolter is paid", 200, money());
		// Up to 600 frames, about 12 s, for the turret to appear among the station's items.
		assertTrue("the engineers build it", stepUntil(run, 600, () -> hasBolter()));
	}

	private static boolean stepUntil(SequelRun run, int frames, BooleanSupplier condition) {
		// The condition is checked before each step and once more at the end, so a condition that
		// is already true steps no frame.
		for (int frame = 0; frame < frames && !condition.getAsBoolean(); frame++)
			run.step();
		return condition.getAsBoolean();
	}

	private static int money() {
		return IntPoint.decode(Battlestation.saveGame.m1, Battlestation.saveGame.m2);
	}

	private static boolean hasBolter() {
		for (ShipPart part : PlayScreen.station.getItems())
			if (part instanceof AnimatedBolterTurret) return true;
		return false;
	}

	@Test(timeout = 60000)
	public void crewAndDifficultySetUpStartsEpisodeOne() throws Exception {
		final SequelRun run = start(true);
		// five marines fewer, five engineers more
		newGame(run, 1);
		assertEquals(NewWave.Episode.episode1, Gameplay.currentEpisode);
		// One tap moves 5 points: marines go from 25 to 20 and engineers from 25 to 30.
		assertEquals(20, PlayScreen.station.getStats().getMarines());
		assertEquals(30, PlayScreen.station.getStats().getEngineers());
		assertEquals(500, money());
		assertEquals(6, NewWave.waveGroups.size);
	}

	@Test(timeout = 90000)
	public void calledWaveIsFoughtSavedAndContinuedFromTheMenu() throws Exception {
		SequelRun run = start(true);
		newGame(run, 6);
		buildBolter(run);
		// the wave icon calls the first wave at once; the bolter's kill pays, the cleared wave is
		// saved with its bonus
		run.tap(120, 780);
		// TopBarHud.waveNumber becomes 1 when the called wave starts; 100 frames are allowed.
		assertTrue(stepUntil(run, 100, () -> TopBarHud.waveNumber == 1));
		// beginNew drops to 0 once the cleared wave is saved; up to 1500 frames, about 30 s, for
		// the wave to be fought.
		assertTrue("saved", stepUntil(run, 1500, () -> Battlestation.saveGame.beginNew == 0));
		final int wave = Battlestation.saveGame.wave, money = money();
		// Money must exceed 450: the 200 left after the bolter plus more than 250 earned.
		assertTrue("kill and wave bonus", money > 200 + 250);

		// back, quit to the menu, a restart, the play circle continues
		run.game.getCurrentScreen().onBack();
		assertTrue(run.stepUntilShown(MessageDialog.class));
		// The dialog's OK; 330,170 is its cancel, as the options test shows.
		run.tap(150, 170);
		assertTrue(run.stepUntil(MainMenuScreen2.class));
		// restart disposes this game, so the station, wave and money checked below can only come
		// back from storage.
		run = run.restart();
		assertTrue(run.stepUntil(MainMenuScreen2.class));
		// With a game saved, the play circle goes straight to StationScreen rather than the level
		// popup.
		run.tap(240, 520);
		assertTrue(run.stepUntilShown(StationScreen.class));
		assertTrue(hasBolter());
		assertEquals(wave, TopBarHud.waveNumber);
		assertEquals(money, money());

		// a new game from the options: the play circle offers the episodes again, and this second
		// battle in the process builds too
		run.tap(45, 780);
		assertTrue(run.stepUntilShown(OptionsScreen.class));
		run.tap(240, 200);
		assertTrue(run.stepUntil(MainMenuScreen2.class));
		newGame(run, 6);
		buildBolter(run);
	}

	@Test(timeout = 60000)
	public void optionsResumeAndBackQuitsToTheMenu() throws Exception {
		final SequelRun run = start(true);
		newGame(run);
		run.tap(45, 780);
		assertTrue(run.stepUntilShown(OptionsScreen.class));
		// Opening the options pauses the battle, and closing them resumes it.
		assertTrue(PlayScreen.paused);
		run.tap(400, 50);
		assertTrue(run.stepUntilShown(StationScreen.class));
		assertFalse(PlayScreen.paused);

		// back asks; cancel plays on, OK quits
		run.game.getCurrentScreen().onBack();
		assertTrue(run.stepUntilShown(MessageDialog.class));
		run.tap(330, 170);
		assertTrue(run.stepUntilShown(StationScreen.class));
		assertFalse(PlayScreen.gameOver);
		run.game.getCurrentScreen().onBack();
		assertTrue(run.stepUntilShown(MessageDialog.class));
		run.tap(150, 170);
		assertTrue(run.stepUntil(MainMenuScreen2.class));
	}

	@Test(timeout = 60000)
	public void lostStationEndsInResultsAndOkGoesToTheMenu() throws Exception {
		final SequelRun run = start(true);
		// an earlier game's early calls
		final IntPoint early = IntPoint.encode(259);
		Battlestation.saveGame.sc1 = early.x;
		Battlestation.saveGame.sc2 = early.y;
		newGame(run);
		// Health 0 ends the game. The closing words are tapped at 350,58 once per frame until
		// ResultsScreen is current.
		PlayScreen.station.setHealth(0);
		// the closing words are read through
		assertTrue(stepUntil(run, 600, () -> {
			run.tap(350, 58);
			return run.game.getCurrentScreen() instanceof ResultsScreen;
		}));
		// After the loss beginNew is 1, where the saved wave in the test above left it 0.
		assertEquals(1, Battlestation.saveGame.beginNew);
		assertTrue("a best score", Battlestation.saveGame.e1best > 0);
		// sc1 and sc2 held 259 early calls from an earlier game, yet livesLeft is 0, so the
		// results count only this game's calls.
		assertEquals("this game called no wave early", 0, ResultsScreen.stats.livesLeft);
		run.tap(240, 380);
		assertTrue(run.stepUntil(MainMenuScreen2.class));
	}

	@Test(timeout = 60000)
	public void firstGameTeachesBuildingOnce() throws Exception {
		final SequelRun run = start(false);
		newGame(run);
		final TutorialSequence tutorial = StationScreen.getInstance().getTutorial();
		assertNotNull(tutorial);
		// the first words come after nine seconds and stop the battle until read
		assertTrue(stepUntil(run, 700, () -> PlayScreen.gameOver));
		// elapsed is past 9 when the first words stop the battle.
		assertTrue(tutorial.elapsed > 9);
		// Ten frames, one tap each, to close the words; gameOver clears once they are closed.
		assertTrue(stepUntil(run, 10, () -> {
			run.tap(350, 58);
			return !PlayScreen.gameOver;
		}));
		// The build menu's tip is still due before the first build, and the build uses it up.
		assertTrue(Game.shouldShowHint("tap2", 1));
		buildBolter(run);
		assertFalse("the build menu's tip is shown once", Game.shouldShowHint("tap2", 1));
		// the built turret brings the engineer's words
		assertTrue(stepUntil(run, 100, () -> PlayScreen.gameOver));

		// once read, the tutorial and the tip are not shown again
		final SequelRun again = run.restart();
		assertTrue(again.stepUntil(MainMenuScreen2.class));
		newGame(again);
		assertNull(StationScreen.getInstance().getTutorial());
		assertFalse(Game.shouldShowHint("tap2", 1));
	}
}
