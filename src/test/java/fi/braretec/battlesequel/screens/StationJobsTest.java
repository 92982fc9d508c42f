/*
 * Runs each station job in a fresh battle reached as a new user reaches it (newBattle), driving it
 * through taps on coordinates or on actors found by name. Helpers share the run field. actor
 * searches the shown screen, stepUntil steps frames while tapping Continue on any dialog, and tap
 * waits for an actor before tapping it. Money is read and written through the save game's encoded
 * pair m1 and m2. Station parts are found by slot. Static game state is set directly where waiting
 * would be slow: instant builds, the reinforcement counter, marines, a research category. The last
 * test restarts the run to check that the archives persist.
 */
package fi.braretec.battlesequel.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Test;


import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.SequelRun;
import fi.braretec.battlesequel.entities.Battleship;
import fi.braretec.battlesequel.entities.NewStation;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.battlesequel.entities.Shuttle;
import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.battlesequel.items.ShuttleBay;
import fi.braretec.framework.persistence.StorageKey;
import fi.braretec.framework.persistence.XmlStorage;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.ListItem;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.IntPoint;
import fi.braretec.utils.XmlElement;

/**
 * The station jobs, each in a battle started from the main menu as a new user does (play,
 * episode 1, the crew's OK), driven by taps on the screens: build, upgrade and sell; a hangar's
 * settings; a ship's jump in and out; a hangar's launch and retreat; the shuttle bay's capture
 * and the boarding duel; research and the archives; reinforcements. Then a rule these rest on:
 * the archives are kept between starts.
 */
public class StationJobsTest {
	/**
	 * Replaced by each newBattle and by restart; every helper taps and steps this run.
	 */
	private SequelRun run;

	/** A new user's battle: play circle, episode 1's play, the crew screen's OK. */
	private void newBattle(boolean researchAndReinforcements) throws Exception {
		// Forgetting first clears the save game and storage, so the battle starts as for a user
		// with no earlier play.
		SequelRun.forget();
		run = new SequelRun();
		assertTrue(run.stepUntil(MainMenuScreen2.class));
		// a player who has unlocked them in an earlier battle
		Battlestation.saveGame.researchUnlocked = researchAndReinforcements ? 1 : 0;
		Battlestation.saveGame.reinforcementsUnlocked = researchAndReinforcements ? 1 : 0;
		run.tap(240, 520);
		assertTrue(run.stepUntilShown(SelectLevelPopup.class));
		run.tap(380, 448);
		assertTrue(run.stepUntilShown(NewGameScreen.class));
		run.tap(238, 50);
		assertTrue(run.stepUntilShown(StationScreen.class));
	}

	/**
	 * Returns the first actor of the shown screen whose name matches, or a TextButton whose text
	 * matches, so "Close", "Sell" and similar labels are found by their text. Returns null when
	 * nothing matches. A ReflectiveOperationException from the lookup is turned into an
	 * AssertionError so the test fails.
	 */
	private Actor actor(String name) {
		try {
			for (Actor a : run.shown().actors.getActors())
				if (name.equals(a.name) || a instanceof TextButton && name.equals(((TextButton) a).getText())) return a;
			return null;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Steps until the condition holds, tapping on through the dialogs (Continue) meanwhile. */
	private boolean stepUntil(BooleanSupplier condition) {
		// At most 800 frames. In each frame a shown Continue button is tapped before stepping, so
		// dialogs that pause the battle are passed. The condition's last value is returned, so a
		// condition that holds from the start costs no frames, and false means it never held.
		for (int frame = 0; frame < 800 && !condition.getAsBoolean(); frame++) {
			Actor next = actor("Continue");
			if (next != null) run.tap(next.getX(), next.getY());
			run.step();
		}
		return condition.getAsBoolean();
	}

	/** Taps the actor once it is shown. */
	private void tap(String name) {
		assertTrue(name + " is shown", stepUntil(() -> actor(name) != null));
		// The actor is looked up again for each coordinate; it was shown a moment before, so both
		// lookups find it.
		run.tap(actor(name).getX(), actor(name).getY());
		// Five frames let the tap take effect before the caller looks at the screen again.
		steps(5);
	}

	/** Taps Close and waits for the screen it goes back to. */
	private void close(Class<?> back) throws Exception {
		tap("Close");
		assertTrue(run.stepUntilShown(back));
	}

	private void steps(int frames) {
		for (int i = 0; i < frames; i++) run.step();
	}

	/**
	 * Money is held as the two values IntPoint.encode gives, and money() decodes the same pair.
	 * Tests change it only through these two methods, so the pair stays consistent.
	 */
	private static void setMoney(int money) {
		IntPoint encoded = IntPoint.encode(money);
		Battlestation.saveGame.m1 = encoded.x;
		Battlestation.saveGame.m2 = encoded.y;
	}

	private static int money() {
		return IntPoint.decode(Battlestation.saveGame.m1, Battlestation.saveGame.m2);
	}

	/**
	 * A part's getAmmo value is used as its slot number here. The result is null when no part has
	 * that slot, which is how the sell test sees slot 0 emptied.
	 */
	private static ShipPart part(int slot) {
		for (ShipPart part : PlayScreen.station.getItems())
			if (part.getAmmo() == slot) return part;
		return null;
	}

	/** Engineering, the empty slot 0, the build menu's entry (0 bolter, 1 hangar, 2 shuttle bay). */
	private void build(int entry) throws Exception {
		tap("engineeringButton");
		assertTrue(run.shown() instanceof StationPopup);
		run.tap(107, 450);
		assertTrue(run.shown() instanceof BuildMenuScreen);
		steps(5);
		// The build menu's rows are 120 apart: entry 0 is tapped at y 663, entry 1 (hangar) at 543
		// and entry 2 (shuttle bay) at 423.
		run.tap(405, 663 - entry * 120);
		steps(5);
	}

	@Test(timeout = 120000)
	public void buildUpgradeAndSellArePaidFromTheMoney() throws Exception {
		newBattle(false);
		// 100 is below the bolter's price of 300, so the build must be refused and the money left
		// at 100.
		setMoney(100);
		build(0);
		assertTrue("too little money: the build is refused", run.shown() instanceof BuildMenuScreen);
		assertEquals(100, money());
		close(StationPopup.class);
		close(StationScreen.class);

		setMoney(1000);
		// built at once rather than by the engineers over time
		((NewStation) PlayScreen.station).instantBuild = true;
		build(0);
		assertEquals("the bolter costs 300", 700, money());
		assertTrue(run.shown() instanceof StationPopup);
		// an engineer moves from repairs to the weapons: the turrets go up a level
		int weapons = NewStation.AssignedEngineers.武器.getEngineers();
		assertEquals(weapons, part(0).getLevel());
		// These two taps in the station popup move one engineer; closing applies the change, and
		// the bolter's level is checked to be one higher.
		run.tap(300, 615);
		run.tap(390, 565);
		close(StationScreen.class);
		assertEquals(weapons + 1, part(0).getLevel());

		tap("engineeringButton");
		tap("Sell");
		run.tap(107, 450);
		// 1000 less the bolter's 300 left 700; selling returns half of 300, 150, giving 850.
		assertEquals("sold for half its price", 850, money());
		assertEquals(null, part(0));
	}

	@Test(timeout = 120000)
	public void aHangarIsSetUp() throws Exception {
		newBattle(false);
		setMoney(500);
		((NewStation) PlayScreen.station).instantBuild = true;
		build(1);
		close(StationScreen.class);
		tap("engineeringButton");
		run.tap(107, 450);
		assertTrue(run.shown() instanceof ItemPopup);
		// The cast holds because build(1) put a hangar in slot 0, the slot the popup was opened
		// on.
		Hangar hangar = (Hangar) part(0);

		run.tap(143, 335);
		assertSame("target the weak", ShipPriority.弱小, hangar.getStrategy().shipPriority);
		run.tap(293, 525);
		assertTrue("launches on its own", hangar.autoLaunch);
		tap("loadoutNappi");
		run.tap(143, 310);
		assertSame(Hangar.Piloting.Evasive, hangar.getPiloting());
	}

	@Test(timeout = 120000)
	public void aShipInHyperspaceJumpsInWhereTapped() throws Exception {
		newBattle(true);
		// Exactly one battleship's price, so one reinforcement can be bought.
		setMoney(6500);
		tap("reinforcementsButton");
		steps(40);
		run.tap(405, 303);
		close(StationScreen.class);
		// Setting the counter to its limit skips the wait, so the bought ship arrives within the
		// next frames.
		ItemManager.reinforcementCounter = ItemManager.reinforcementLimit;
		steps(20);
		BattleEntity ship = PlayScreen.spawner.getReserveShips().get(0);
		assertTrue("waits in hyperspace", ship.isDisabled());

		tap("Jump");
		run.tap(240, 500);
		// After the Jump tap at x 240, 200 frames are allowed for the jump; the ship must land
		// within 20 of that x.
		steps(200);
		assertFalse("jumped in", ship.isDisabled());
		assertEquals(0, PlayScreen.spawner.getReserveShips().size);
		assertEquals(240, ship.getX(), 20);
		// charged again, its button's panel sends it out
		assertTrue(stepUntil(ship::isStunned));
		open(ship, "hyperButton");
		tap("hyperButton");
		// A scale below 0.3 is taken as the ship shrinking out of the battle in its jump.
		assertTrue("jumped out", stepUntil(() -> ship.getScale() < 0.3f));
	}

	/** Taps the ship panel's entry of the ship or the hangar. */
	private void tapEntry(Object shipOrHangar) {
		// Entries are matched by identity with the ship or the hangar, and every match is tapped
		// at its box. With no match nothing is tapped.
		for (ListItem item : StationScreen.getInstance().shipPanel.scroller.getItems())
			if (item instanceof FighterButton && ((FighterButton) item).fighter == shipOrHangar
					|| item instanceof HangarButton && ((HangarButton) item).hangar == shipOrHangar)
				run.tap(((IconItem) item).box.getX(), ((IconItem) item).box.getY());
	}

	/** Opens the entry's panel, tapping on through the dialogs, until the button is shown. */
	private void open(Object shipOrHangar, String button) {
		assertTrue(button + " is shown", stepUntil(() -> {
			// The entry is tapped only while the wanted button is missing and the panel's
			// upgradeBox is shown; the check repeats each frame until the button appears or
			// stepUntil gives up.
			if (actor(button) == null && actor("upgradeBox") != null) tapEntry(shipOrHangar);
			return actor(button) != null;
		}));
	}

	/** A new battle, the build menu's entry on the station and an enemy battleship come in. */
	private Battleship meetAnEnemyWith(int entry) throws Exception {
		newBattle(false);
		setMoney(500);
		((NewStation) PlayScreen.station).instantBuild = true;
		build(entry);
		close(StationScreen.class);
		// An enemy of Race1 on that race's side, turned to -90 and dropped at (240, 650), gives
		// the station's hangar or shuttle bay something to fly at.
		Battleship enemy = new Battleship(Races.Race1, Races.Race1.getSide());
		enemy.setRotation(-90);
		// disarmed, so that what flies out to it lives
		enemy.getItems().clear();
		enemy.dropAt(240, 650);
		return enemy;
	}

	@Test(timeout = 120000)
	public void backHidesTheFleetListThenAsksToQuit() throws Exception {
		meetAnEnemyWith(1);
		tap("listButton");
		run.game.getCurrentScreen().onBack();
		steps(5);
		assertTrue("the list is hidden", StationScreen.getInstance().shipPanel.isOpen());
		run.game.getCurrentScreen().onBack();
		assertTrue(run.stepUntilShown(MessageDialog.class));
	}

	@Test(timeout = 120000)
	public void aHangarLaunchesAndRetreatsFromItsPanel() throws Exception {
		// an enemy to fight: with none left the hangars stand down
		meetAnEnemyWith(1);
		Hangar hangar = (Hangar) part(0);
		// A launch needs a ready fighter, so the test waits for one before opening the panel.
		assertTrue("a fighter is ready", stepUntil(() -> hangar.getReadyFighters() > 0));
		open(hangar, "lauButton");
		tap("lauButton");
		// a moment later, closing the panel lets the battle go on
		steps(30);
		tapEntry(hangar);
		assertTrue("launched", stepUntil(() -> hangar.getFighters().size > 0));
		open(hangar, "retButton");
		tap("retButton");
		tapEntry(hangar);
		assertTrue("back in the hangar", stepUntil(() -> hangar.getFighters().size == 0));
	}

	@Test(timeout = 120000)
	public void theShuttleBayCapturesAShipInABoardingDuel() throws Exception {
		Battleship enemy = meetAnEnemyWith(2);
		steps(150);

		Shuttle shuttle = shuttleOut(orderACapture(), 300);
		assertNotNull("the shuttle is out", shuttle);
		// The shuttle's secondary weapon aims at the dropped enemy, which shows that the capture
		// went to that ship.
		assertSame(enemy, shuttle.secondaryWeapon.getTargetShip());
		// it flies to the target, where the marines board
		tap("Begin");
		tap("Close");
		assertSame("captured", Side.Blue, enemy.faction);
	}

	@Test(timeout = 120000)
	public void theShuttleBayWaitsForMarines() throws Exception {
		meetAnEnemyWith(2);
		steps(150);
		// The capture is ordered with no marines, and 80 frames pass. Marines are then added, and
		// the shuttle must be out within 40 frames.
		PlayScreen.station.getStats().setMarines(0);
		ShuttleBay bay = orderACapture();
		steps(80);
		PlayScreen.station.getStats().setMarines(20);
		assertNotNull("the shuttle goes once marines are in", shuttleOut(bay, 40));
	}

	/** Capture, Select: the shuttle bay in slot 0 is sent, three fighters ready. */
	private ShuttleBay orderACapture() {
		tap("captureButton");
		tap("Select");
		ShuttleBay bay = (ShuttleBay) part(0);
		bay.resetReadyFighters();
		return bay;
	}

	/** Steps until the bay's shuttle is out, for at most the frames; null if it isn't. */
	private Shuttle shuttleOut(ShuttleBay bay, int frames) {
		// Each frame is stepped before the bay's fighters are checked, so at least one frame
		// always passes. The first Shuttle found is returned.
		for (int frame = 0; frame < frames; frame++) {
			run.step();
			for (Fighter fighter : bay.getFighters())
				if (fighter instanceof Shuttle) return (Shuttle) fighter;
		}
		return null;
	}

	@Test(timeout = 120000)
	public void researchFindsAnItemThatTheArchivesList() throws Exception {
		newBattle(true);
		assertEquals("a new user has no archives", 0, archived());
		tap("researchButton");
		assertTrue(run.shown() instanceof ArchivesScreen);
		// This tap assigns one scientist to Energy, which the next assertion counts.
		run.tap(380, 607);
		assertEquals("a scientist researches energy", 1, ItemManager.ItemCategories.Energy.getScientistsAssigned());
		close(StationScreen.class);
		// the research is almost done: its find is shown and archived
		ItemManager.ItemCategories.Energy.loadFrom(FastXMLReader.parseString("<c l=\"1\" r=\"10\" rd=\"9\" s=\"1\"/>"));
		tap("Close");
		// The loaded state finishes the research, so Energy goes from the loaded level 1 to 2 and
		// its find adds one archive entry.
		assertEquals(2, ItemManager.ItemCategories.Energy.getLevel());
		assertEquals(1, archived());

		tap("researchButton");
		tap("Archives");
		assertTrue(run.shown() instanceof ArchiveListScreen);
	}

	/**
	 * Counts the children of the archive's first child. With no children the count is 0, as for a
	 * new user.
	 */
	private static int archived() {
		int entries = 0;
		if (ArchiveManager.instance.archive.hasChildren())
			for (XmlElement entry : ArchiveManager.instance.archive.getFirstChild())
				entries++;
		return entries;
	}

	@Test(timeout = 120000)
	public void reinforcementsArePaidAndArrive() throws Exception {
		newBattle(true);
		setMoney(7000);
		tap("reinforcementsButton");
		assertTrue(run.shown() instanceof ReinforcementsPopup);
		steps(40);
		run.tap(405, 303);
		// 7000 less one battleship's 6500 leaves 500; the second tap costs nothing because 500 is
		// short.
		assertEquals("a battleship costs 6500", 500, money());
		run.tap(405, 303);
		assertEquals("refused when the money is short", 500, money());
		close(StationScreen.class);
		int counter = ItemManager.reinforcementCounter;
		steps(40);
		int rise = ItemManager.reinforcementCounter - counter;
		// Over 40 frames the counter must rise by between 1 and 6.
		assertTrue("one step a fifth of a second: " + rise, rise > 0 && rise <= 6);
		ItemManager.reinforcementCounter = ItemManager.reinforcementLimit;
		steps(20);
		assertTrue(PlayScreen.spawner.getReserveShips().get(0) instanceof Battleship);
	}

	@Test(timeout = 120000)
	public void theArchivesAreKeptBetweenStarts() throws Exception {
		newBattle(true);
		ItemManager.ItemCategories.Energy.loadFrom(FastXMLReader.parseString("<c l=\"1\" r=\"10\" rd=\"9\" s=\"1\"/>"));
		tap("Close");
		// written as after each wave
		ArchiveManager.saveArchive();
		// The load is repeated each frame because the write may complete later; the check needs
		// the stored "archives" under the default key to have children.
		assertTrue(stepUntil(() -> XmlStorage.load("archives", StorageKey.getDefaultKey()) != null
				&& XmlStorage.load("archives", StorageKey.getDefaultKey()).hasChildren()));

		// The restarted run reads the archives back from storage, so the single entry counted
		// afterwards comes from the file written above.
		run = run.restart();
		assertTrue(run.stepUntil(MainMenuScreen2.class));
		assertEquals(1, archived());
	}
}
