/*
 * Drives a whole battle in fixed 0.016 second steps to check station and ship targeting. Each test
 * resets the battle with BattleSetup.start, adds ships to the shared PlayScreen.spawner and steps
 * the battle before asserting, so positions and weapons are current. The tests cover shots
 * striking a shield before the hull until the enemy is removed, a turret's target search across
 * the 0/360 degree seam, and heavy ships choosing the strongest ship over the nearest.
 */
package com.lorvitro.battlestation.entities;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.BattleSetup;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.battlesequel.entities.Battleship;
import fi.braretec.battlesequel.entities.Capital;
import fi.braretec.battlesequel.entities.Frigate;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.battlesequel.entities.UnknownBoss;

import org.junit.Test;

/** A station's turret fires on an enemy ship until it dies; the shield takes the shots before the hull. */
public class TurretFireTest {

	@Test
	public void enemyShieldFallsBeforeHullUntilTheShipDies() {
		BattleSetup.start();
		final Station station = new Station(Side.Blue);
		station.resetWeapons();
		final ShipPart turret = station.createItem(Item.Bolter, 1);
		turret.setSlots(10);
		station.setPosition(240, 200);
		PlayScreen.station = station;
		PlayScreen.spawner.addShip(station);

		final AlienBattleship enemy = new AlienBattleship();
		enemy.setPosition(240, 330);
		PlayScreen.spawner.addShip(enemy);
		final Shield shield = enemy.getShields().first();
		final int fullShield = shield.getCurrentShield();
		final float fullHull = enemy.getHealth();

		int shieldHitAt = -1, hullHitAt = -1, frame = 0;
		// At most 3000 steps, about 48 seconds of battle, so a ship that never dies fails the
		// assertions below instead of hanging the test.
		for (; frame < 3000 && enemy.getHealth() > 0; frame++) {
			BattleSetup.step(0.016f);
			// Each of the two marks keeps only the first frame its value fell below the full value
			// read before the loop.
			if (shieldHitAt < 0 && shield.getCurrentShield() < fullShield) shieldHitAt = frame;
			if (hullHitAt < 0 && enemy.getHealth() < fullHull) hullHitAt = frame;
		}
		// One more step after the killing frame before checking that the dead enemy is gone from
		// Red's ship list.
		BattleSetup.step(0.016f);
		assertTrue("the shield is hit", shieldHitAt >= 0);
		// Strictly later: a hull hit in the same frame as the first shield hit, or no hull hit at
		// all (still -1), fails here.
		assertTrue("the hull is hit only after the shield", hullHitAt > shieldHitAt);
		assertTrue("the enemy dies", enemy.getHealth() <= 0);
		assertTrue("a dead ship leaves the battle",
			!PlayScreen.spawner.getShips(Side.Red).contains(enemy, true));
	}

	@Test
	public void turretAimedJustAboveZeroFindsAnEnemyJustBelowIt() {
		BattleSetup.start();
		final Station station = new Station(Side.Blue);
		station.resetWeapons();
		final Turret2 turret = (Turret2) station.createItem(Item.Bolter, 1);
		station.setPosition(240, 200);
		PlayScreen.spawner.addShip(station);
		BattleSetup.step(0.016f);
		turret.setAimRadius(20);
		// slot 1 sits at 90 degrees on the station, so rotation -85 points the turret at 5
		station.setRotation(-85);
		// This step applies the rotation, so the turret position read next reflects it.
		BattleSetup.step(0.016f);

		final Vector2 from = turret.getPosition();
		final AlienBattleship enemy = new AlienBattleship();
		// The enemy is 200 units out at 355 degrees: 10 degrees from the aim of 5 only when
		// counted across 0, and 350 degrees away if not.
		enemy.setPosition(from.x + 200 * MathUtils.cosDeg(355), from.y + 200 * MathUtils.sinDeg(355));
		PlayScreen.spawner.addShip(enemy);

		assertSame(enemy, PlayScreen.spawner.selectTarget(station, turret));
	}

	@Test
	public void theBossAndCapitalsAimAtTheStrongestShipInRangeOverTheNearest() {
		BattleSetup.start();
		final Frigate near = new Frigate(Races.Humans, Side.Blue);
		near.setPosition(240, 500);
		PlayScreen.spawner.addShip(near);
		// The frigate at y 500 is 200 units from the attackers at y 700, while the battleship at y
		// 100 is 600 away, so choosing it shows strength winning over distance.
		final Battleship strong = new Battleship(Races.Humans, Side.Blue);
		strong.setPosition(240, 100);
		PlayScreen.spawner.addShip(strong);

		final UnknownBoss boss = new UnknownBoss();
		final Capital capital = new Capital(Races.Race4, Side.Race4);
		for (final BattleEntity ship : new BattleEntity[] { boss, capital }) {
			ship.setPosition(240, 700);
			PlayScreen.spawner.addShip(ship);
			BattleSetup.step(0.016f);
			assertSame(strong, PlayScreen.spawner.selectTarget(ship, ship.getMainWeapon()));
		}
	}
}
