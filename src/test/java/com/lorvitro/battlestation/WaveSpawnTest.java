/*
 * Creates a level 1 wave with difficulty 20 and copies its ship list before any update. It then
 * runs 400 frames of 16 ms (6.4 s) and checks that every listed ship is Red and in the spawner's
 * Red ships.
 */
package com.lorvitro.battlestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import org.junit.Test;

/** A wave spends its difficulty on enemies, which come in through its lanes and join the battle. */
public class WaveSpawnTest {

	@Test
	public void waveShipsEnterTheBattleThroughTheLanes() {
		BattleSetup.start();
		final Wave wave = Wave.create(20, Wave.Level.Level1);
		// The copy keeps the ships listed at creation, whatever the wave later does with its own
		// list.
		final Array<BattleEntity> ships = new Array<BattleEntity>(wave.getShips());
		assertFalse("the difficulty buys enemies", ships.size == 0);
		assertEquals(0, PlayScreen.spawner.getShips(Side.Red).size);

		for (int frame = 0; frame < 400; frame++)
			wave.update(0.016f);
		for (BattleEntity ship : ships) {
			assertEquals(Side.Red, ship.faction);
			assertTrue("every enemy has joined the battle", PlayScreen.spawner.getShips(Side.Red).contains(ship, true));
		}
	}
}
