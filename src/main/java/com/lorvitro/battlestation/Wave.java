/*
 * Builds and runs enemy waves. create turns a difficulty number into enemies: a single enemy whose
 * cost equals it, a random mix whose costs add up to it, or a mothership group when the difficulty
 * is high and the level is not endless. Each enemy goes into one of the wave's lanes, which holds
 * it idle and then releases it into battle. Each update steps the lanes until all are finished,
 * drops dead ships and, while the static regenEnemies flag is set, heals the living ones. Level
 * holds a shared endless flag, and the two cost enums drive the draw.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.ArenaBounds;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienBaller;
import com.lorvitro.battlestation.entities.AlienBattleship;
import com.lorvitro.battlestation.entities.AlienBombarder;
import com.lorvitro.battlestation.entities.AlienCarrier;
import com.lorvitro.battlestation.entities.AlienMotherShip;
import com.lorvitro.battlestation.entities.AlienMotherShip2;
import com.lorvitro.battlestation.entities.AlienSonic;
import com.lorvitro.battlestation.entities.AlienStriker;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.FighterSteering;
import com.lorvitro.battlestation.entities.Station;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.items.Shield;

import fi.braretec.framework.Game;
import fi.braretec.framework.graphics.Renderer;

import java.util.ArrayList;

public class Wave {

	/**
	 * Shared by every wave. While it is true, each active wave adds 1 health per update to each
	 * living ship, and every new Wave resets it to false.
	 */
	public static volatile boolean regenEnemies = false;

	/**
	 * Every ship in the wave, including those still held in a lane; update removes those with
	 * health at or below zero.
	 */
	protected final Array<BattleEntity> ships;
	public final int size;
	/** The wave's number, as size. */
	public final int number, waveNumber;
	/**
	 * The wave's entry lanes. addShipToLane picks one at random, so at least one lane must exist
	 * before ships are added.
	 */
	protected final Array<WaveLane> lanes;
	/**
	 * True once every lane reports finished; from then on lanes are neither updated nor drawn.
	 */
	protected boolean lanesDone;
	protected boolean active;
	/**
	 * Set by the mothership spawners: false in endless levels and for the Level1 mothership on
	 * Level2, true otherwise.
	 */
	public boolean reinforcing;
	 
	private BattleEntity focusShip;

	public Wave(int size) {
		this.ships = new Array<BattleEntity>();
		this.size = size;
		this.number = size;
		this.waveNumber = size;
		this.lanes = new Array<WaveLane>(5);
		this.lanesDone = false;
		this.active = true;
		// One lane per started ten of difficulty: size 25 gives ceil(2.5) = 3 lanes and size 10
		// gives 1. Size 0 or less gives none, and addShipToLane then has no lane to pick.
		int lanesCount = (int) Math.ceil(size / 10f);
		for (int i = 0; i < lanesCount; i++) {
			// Lane x falls between 40 and 440 and y between 600 and 50 below ArenaBounds.maxY.
			// Every lane is forced inverted, whatever the lane's own height check decided.
			WaveLane lane = new WaveLane(Game.random.nextFloat() * 400 + 40, ArenaBounds.maxY - 600 + Game.random.nextFloat()
					* 550, Side.Red);
			lane.setInverted(true);
			this.lanes.add(lane);
		}
		regenEnemies = false;
	}

	public final boolean isEmpty() {
		return ships.size == 0;
	}

	/**
	 * The lane is picked at random. Its updating is stopped so the ship stays idle until its
	 * lane releases it. The last ship added becomes the focus ship. The lane is returned so
	 * callers can move it.
	 */
	public final WaveLane addShipToLane(BattleEntity ship) {
		this.ships.add(ship);
		this.focusShip = ship;
		WaveLane lane = this.lanes.get(Game.random.nextInt(this.lanes.size));
		lane.addShip(ship);
		ship.setWave(this);
		ship.setUpdating(false);
		return lane;
	}

	public final Array<BattleEntity> getShips() {
		return this.ships;
	}

	protected final BattleEntity getFocusShip() {
		return focusShip;
	}

	/**
	 * Adds the ship to the list only. Unlike addShipToLane, it gives the ship no lane and no wave
	 * link, and does not stop its updating.
	 */
	public final void addShip(BattleEntity ship) {
		this.ships.add(ship);
	}

	public final void removeShip(BattleEntity ship) {
		this.ships.removeValue(ship, true);
	}

	public final boolean hasNoShips() {
		return this.ships.size == 0;
	}

	public final void update(float delta) {
		if (this.active) {
			if (!this.lanesDone) {
				// Start by assuming all lanes are done, then let any unfinished lane clear the
				// flag; each lane is updated before its state is read.
				this.lanesDone = true;
				for (WaveLane waveLane : this.lanes) {
					waveLane.update(delta);
					if (!waveLane.isFinished()) {
						this.lanesDone = false;
					}
				}
			}
			for (int i = 0; i < this.ships.size; i++) {
				BattleEntity ship = this.ships.get(i);
				// Dead ships leave the list here. While regenEnemies is set, the rest gain one
				// health per update call, which is not scaled by delta.
				if (ship.getHealth() <= 0) {
					this.ships.removeIndex(i);
				}
				else if (regenEnemies) {
					ship.setHealth((int) ship.getHealth() + 1);
				}
			}
		}
	}

	public final void drawLanes(Renderer graphics) {
		if (!this.lanesDone) {
			for (WaveLane waveLane : this.lanes) {
				waveLane.draw(graphics);
			}
		}
	}

	public final void activate(boolean enemyResurrection) {
		this.active = true;
	}

	public static void spawnCarrier(Wave wave) {
		AlienCarrier carrier = new AlienCarrier();
		// The random spot (x 100 to 400, y 680 to 780), here and in the other spawners, is
		// replaced when WaveLane.addShip places the ship in its lane.
		carrier.setPosition(Game.random.nextFloat() * 300 +100, Game.random.nextFloat() * 100 + 680);
		carrier.setRotation(-90);
		wave.addShipToLane(carrier);
		// This is set after the lane has placed the carrier, so the body target lies 10 below its
		// lane position.
		carrier.getBody().setTarget(carrier.getX(), carrier.getY() - 10);
	}

	public static void spawnBattleship(Wave wave) {
		AlienBattleship battleship = new AlienBattleship();
		battleship.setRotation(-90);
		battleship.setPosition(Game.random.nextFloat() * 300 +100, Game.random.nextFloat() * 100 + 680);
		wave.addShipToLane(battleship);
	}

	public static void spawnBaller(Wave wave) {
		AlienBaller baller = new AlienBaller();
		baller.setRotation(-90);
		baller.setPosition(Game.random.nextFloat() * 300 +100, Game.random.nextFloat() * 100 + 680);
		wave.addShipToLane(baller);
	}

	public static void spawnStriker(Wave wave) {
		AlienStriker striker = new AlienStriker();
		striker.setRotation(-90);
		striker.setPosition(Game.random.nextFloat() * 300 +100, Game.random.nextFloat() * 100 + 680);
		wave.addShipToLane(striker);
	}

	private static void spawnMotherShip(Wave wave, Level level) {
		AlienMotherShip motherShip = new AlienMotherShip();
		motherShip.setRotation(-90);
		motherShip.setPosition(Game.random.nextFloat() * 300 +100, Game.random.nextFloat() * 100 + 680);
		// The check includes Level2 because createLevel2 can also draw this Level1 mothership.
		if (level.isEndless() || level == Level.Level2) {
			wave.reinforcing = false;
		}
		else {
			wave.reinforcing = true;
		}
		// The mothership's lane moves to (240, 1100) before the escorts are added, so escorts
		// drawn into that same lane are stacked from the new spot.
		wave.addShipToLane(motherShip).moveToAttackPosition(240, 1100);
		// Each of the ten escorts picks its own random lane, which may differ from the
		// mothership's.
		for (int i = 0; i < 10; i++) {
			spawnFighter(wave);
		}
	}

	public static void spawnMotherShip2(Wave wave, Level level) {
		AlienMotherShip2 motherShip = new AlienMotherShip2();
		motherShip.setRotation(-90);
		motherShip.setPosition(Game.random.nextFloat() * 300 +100, Game.random.nextFloat() * 100 + 680);
		if (level.isEndless()) {
			wave.reinforcing = false;
		}
		else {
			wave.reinforcing = true;
		}
		wave.addShipToLane(motherShip).moveToAttackPosition(240, 1100);
		// Six fighters and six ballers, each placed in a random lane.
		for (int i = 0; i < 6; i++) {
			spawnFighter(wave);
			spawnBaller(wave);
		}
	}

	public static void spawnSonic(Wave wave) {
		AlienSonic sonic = new AlienSonic();
		sonic.setRotation(-90);
		sonic.setPosition(Game.random.nextFloat() * 300 +100, Game.random.nextFloat() * 100 + 680);
		wave.addShipToLane(sonic);
	}

	public static void spawnBombarder(Wave wave) {
		AlienBombarder bombarder = new AlienBombarder();
		bombarder.setRotation(-90);
		bombarder.setPosition(Game.random.nextFloat() * 300 +100, Game.random.nextFloat() * 100 + 680);
		wave.addShipToLane(bombarder);
	}

	public static void spawnFighter(Wave wave) {
		Fighter fighter = new Fighter(Side.Red);
		// Fighters join the Red side and are the only spawned ships given a strength; their spot
		// spans x 0 to 480.
		fighter.setStrength(100);
		fighter.setPosition(Game.random.nextFloat() * 480, 750 + Game.random.nextFloat() * 40);
		fighter.setRotation(-90);
		wave.addShipToLane(fighter);
	}

	private static void spawnLevel1Enemy(DrawEnemyLevel1 drawEnemyLevel1, Wave wave, Level level) {
		switch (drawEnemyLevel1) {
		case BattleShip: {
			spawnBattleship(wave);
			break;
		}
		case Carrier: {
			spawnCarrier(wave);
			break;
		}
		case MotherShip: {
			spawnMotherShip(wave, level);
			break;
		}
		case Striker: {
			spawnStriker(wave);
			break;
		}
		case Fighter: {
			spawnFighter(wave);
			break;
		}

		}
	}

	public static Wave create(int difficulty, Level level) {
		Wave result;
		if (level == Level.Level1) {
			result = new Wave(difficulty);
			checkAchievements(difficulty);
			// Below 35, or in endless mode at any difficulty, the wave is drawn from the cost
			// table; otherwise it is a single mothership group.
			if (difficulty < 35 || level.isEndless()) {
				// An enemy costing exactly the difficulty makes up the whole wave
				ArrayList<DrawEnemyLevel1> possibleEnemies = new ArrayList<DrawEnemyLevel1>();
				for (DrawEnemyLevel1 drawEnemyLevel1 : DrawEnemyLevel1.values()) {
					// Constants are tried in declared order, which is ascending cost. For
					// difficulty 12, Fighter and Striker go into the candidate list, then Carrier
					// matches and one carrier is returned. A difficulty of 0 or below matches
					// nothing and leaves the list empty, so the loop below never runs and the wave
					// stays empty.
					if (drawEnemyLevel1.cost == difficulty) {
						spawnLevel1Enemy(drawEnemyLevel1, result, level);
						return result;
					}
					else if (drawEnemyLevel1.cost <= difficulty) {
						possibleEnemies.add(drawEnemyLevel1);
					}
				}
				// Otherwise spend the difficulty on random enemies that still fit the remaining budget
				while (difficulty > 0) {
					int enemyIndex = Game.random.nextInt(possibleEnemies.size());
					DrawEnemyLevel1 drawEnemyLevel1 = possibleEnemies.get(enemyIndex);
					spawnLevel1Enemy(drawEnemyLevel1, result, level);
					difficulty -= drawEnemyLevel1.cost;
					ArrayList<DrawEnemyLevel1> removeEnemies = new ArrayList<DrawEnemyLevel1>();
					for (DrawEnemyLevel1 drawEnemyLevel1_ : possibleEnemies) {
						if (drawEnemyLevel1_.cost > difficulty) {
							removeEnemies.add(drawEnemyLevel1_);
						}
					}
					possibleEnemies.removeAll(removeEnemies);
					// Fighter costs 1, so it leaves the list only when the budget reaches 0;
					// re-adding it just keeps the list non-empty as the loop ends.
					if (possibleEnemies.size() == 0) {
						possibleEnemies.add(DrawEnemyLevel1.Fighter);
					}
				}
			}
			else {
				// A non-endless Level1 wave of 35 or more is always the mothership with ten
				// fighters, however large the difficulty.
				spawnMotherShip(result, level);
			}
		}
		else {
			result = createLevel2(difficulty, level);
		}
		return result;
	}

	/**
	 * Nothing is checked without games services. Each of the difficulties 10, 20, 50, 75 and 100 maps
	 * to one achievement. The stored flag is whatever unlock returns, so a false result
	 * means it is tried again at the next wave of that difficulty.
	 */
	private static void checkAchievements(int difficulty) {
		if (Battlestation.services == null)
			return;
		// Flags are kept in the "achievements" storage group, under each achievement's toString
		// value.
		if (difficulty == 10 && !Game.getInstance().getStorage().getBoolean("achievements", Battlestation.Achievement.Beginner.toString(), false)) {
			Game.getInstance().getStorage().putBoolean("achievements",
					Battlestation.Achievement.Beginner.toString(),
					Battlestation.services.unlock(Battlestation.Achievement.Beginner));
		}
		if (difficulty == 20 && !Game.getInstance().getStorage().getBoolean("achievements", Battlestation.Achievement.Master.toString(), false)) {
			Game.getInstance().getStorage().putBoolean("achievements",
					Battlestation.Achievement.Master.toString(),
					Battlestation.services.unlock(Battlestation.Achievement.Master));
		}
		if (difficulty == 50 && !Game.getInstance().getStorage().getBoolean("achievements", Battlestation.Achievement.GettingStarted.toString(), false)) {
			Game.getInstance().getStorage().putBoolean("achievements",
					Battlestation.Achievement.GettingStarted.toString(),
					Battlestation.services.unlock(Battlestation.Achievement.GettingStarted));
		}
		if (difficulty == 75 && !Game.getInstance().getStorage().getBoolean("achievements", Battlestation.Achievement.Impressive.toString(), false)) {
			Game.getInstance().getStorage().putBoolean("achievements",
					Battlestation.Achievement.Impressive.toString(),
					Battlestation.services.unlock(Battlestation.Achievement.Impressive));
		}
		if (difficulty == 100 && !Game.getInstance().getStorage().getBoolean("achievements", Battlestation.Achievement.OutOfThisWorld.toString(), false)) {
			Game.getInstance().getStorage().putBoolean("achievements",
					Battlestation.Achievement.OutOfThisWorld.toString(),
					Battlestation.services.unlock(Battlestation.Achievement.OutOfThisWorld));
		}
	}

	private static Wave createLevel2(int difficulty, Level level) {
		Wave result = new Wave(difficulty);
		checkAchievements(difficulty);
		// This follows the Level1 scheme with a threshold of 50. Sonic and MotherShip both cost
		// 35, so an exact 35 always yields Sonic, which is declared first. In endless mode a
		// difficulty of exactly 100 gives the single joker station.
		if (difficulty < 50 || level.isEndless()) {
			ArrayList<DrawEnemyLevel2> possibleEnemies = new ArrayList<DrawEnemyLevel2>();
			for (DrawEnemyLevel2 drawEnemyLevel2 : DrawEnemyLevel2.values()) {
				if (drawEnemyLevel2.cost == difficulty) {
					spawnLevel2Enemy(drawEnemyLevel2, result, level);
					return result;
				}
				else if (drawEnemyLevel2.cost <= difficulty) {
					possibleEnemies.add(drawEnemyLevel2);
				}
			}
			while (difficulty > 0) {
				int enemyIndex = Game.random.nextInt(possibleEnemies.size());
				DrawEnemyLevel2 drawEnemyLevel2 = possibleEnemies.get(enemyIndex);
				spawnLevel2Enemy(drawEnemyLevel2, result, level);
				difficulty -= drawEnemyLevel2.cost;
				ArrayList<DrawEnemyLevel2> removeEnemies = new ArrayList<DrawEnemyLevel2>();
				for (DrawEnemyLevel2 drawEnemyLevel2_ : possibleEnemies) {
					if (drawEnemyLevel2_.cost > difficulty) {
						removeEnemies.add(drawEnemyLevel2_);
					}
				}
				possibleEnemies.removeAll(removeEnemies);
				if (possibleEnemies.size() == 0) {
					possibleEnemies.add(DrawEnemyLevel2.Fighter);
				}
			}
		}
		else {
			// A non-endless Level2 wave of 50 or more is the second mothership with six fighters
			// and six ballers.
			spawnMotherShip2(result, level);
		}
		return result;
	}

	private static void spawnLevel2Enemy(DrawEnemyLevel2 drawEnemyLevel2, Wave wave, Level level) {
		switch (drawEnemyLevel2) {
		case MotherShip2: {
			spawnMotherShip2(wave, level);
			break;
		}
		case Baller: {
			spawnBaller(wave);
			break;
		}
		case BattleShip: {
			spawnBattleship(wave);
			break;
		}
		case Bombarder: {
			spawnBombarder(wave);
			break;
		}
		case Carrier: {
			spawnCarrier(wave);
			break;
		}
		case Sonic: {
			spawnSonic(wave);
			break;
		}
		case Striker: {
			spawnStriker(wave);
			break;
		}
		case MotherShip: {
			spawnMotherShip(wave, level);
			break;
		}
		case Fighter: {
			spawnFighter(wave);
			break;
		}
		case joker: {
			// A fully equipped enemy battle station
			Station station = new Station(Side.Red);
			// Every part starts at level 5, and shields are raised to 10.
			for (ShipPart part : station.getItems()) {
				part.setLevel(5);
				if (part instanceof Shield) {
					part.setLevel(10);
				}
			}
			// Adds two bolters, a hangar that launches on its own, two missile items and two
			// lasers, each at the level set here; the second createItem argument is passed as
			// given.
			station.createItem(Item.Bolter, 1).setLevel(3);
			Hangar hangar = (Hangar) station.createItem(Item.Hangar, 5);
			hangar.setLevel(5);
			hangar.autoLaunch = true;
			station.createItem(Item.Bolter, 5).setLevel(10);
			station.createItem(Item.Missile, 6).setLevel(5);
			station.createItem(Item.Missile, 8).setLevel(5);
			station.createItem(Item.Laser, 7).setLevel(8);
			station.createItem(Item.Laser, 9).setLevel(8);
			station.setPosition(Game.random.nextFloat() * 300 +100, Game.random.nextFloat() * 100 + 680);
			station.setRotation(-90);
			wave.addShipToLane(station);
		}
		}
	}

	public enum Level {
		Level1, Level2;
		/**
		 * Enum constants are single shared objects, so setEndless on a level changes it for every
		 * caller that reads it until it is set again.
		 */
		protected boolean endless;

		public final void setEndless(boolean value) {
			this.endless = value;
		}

		public final boolean isEndless() {
			return this.endless;
		}
	}

	/**
	 * The enemies a Level1 wave spends its difficulty on, each with its cost.
	 */
	public enum DrawEnemyLevel1 {
		Fighter(1), Striker(8), Carrier(12), BattleShip(30), MotherShip(35);

		public final int cost;

		private DrawEnemyLevel1(int cost) {
			this.cost = cost;
		}
	}

	/**
	 * The enemies a Level2 wave spends its difficulty on, each with its cost.
	 */
	public enum DrawEnemyLevel2 {
		/**
		 * Declaration order settles ties: Sonic comes before MotherShip at cost 35, so exact-match
		 * draws pick Sonic.
		 */
		Fighter(1), Baller(5), Striker(8), Carrier(12), Bombarder(20), BattleShip(30), Sonic(35), MotherShip(35),
		MotherShip2(50), joker(100);

		public final int cost;

		private DrawEnemyLevel2(int cost) {
			this.cost = cost;
		}
	}
}
