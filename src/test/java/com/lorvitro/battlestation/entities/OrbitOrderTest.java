/*
 * Places a station and an alien carrier in the battle, orders the carrier to orbit the station for
 * five 16 ms steps, then orders it elsewhere. It asserts nothing and passes if no step throws.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.BattleSetup;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;

import org.junit.Test;

/** A ship with no main weapon can be ordered to orbit a ship and then ordered elsewhere. */
public class OrbitOrderTest {

	@Test
	public void shipWithoutMainWeaponOrbitsThenMoves() {
		BattleSetup.start();
		final Station station = new Station(Side.Blue);
		station.setPosition(240, 200);
		PlayScreen.station = station;
		PlayScreen.spawner.addShip(station);

		final AlienCarrier carrier = new AlienCarrier();
		carrier.setPosition(240, 400);
		PlayScreen.spawner.addShip(carrier);
		carrier.orbitEntity(station);
		for (int frame = 0; frame < 5; frame++)
			BattleSetup.step(0.016f);

		carrier.moveTo(100, 600);
		BattleSetup.step(0.016f);
	}
}
