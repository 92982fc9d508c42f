/*
 * Plays level 1 with the tutorial off and checks three flows on the same station screen: buying a
 * shield into the first empty slot, setting a bolter's target priority through tactics, and
 * pausing then continuing. Slots are found through item, which matches a part's getAmmo against
 * the slot index.
 */
package com.lorvitro.battlestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.framework.Game;
import fi.braretec.utils.IntPoint;

/**
 * In a battle, credits buy an item for an empty station slot, tactics set an item's target
 * part, and pause stops the battle until continue.
 */
public class PlayTest {
	@Test(timeout = 120000)
	public void buyItemTacticsAndPause() {
		final FirstGameRun run = FirstGameRun.start();
		Game.markHintShown("tutorial");
		run.until(LoginPopup.class, 50);
		run.tap(320, 350); // no thanks
		final StationScreen screen = run.playLevel1();
		assertNotNull(screen);
		// Credits are kept split as IntPoint does it, with randomSeed holding x and tempSeed
		// holding y, so the pair decodes to 8000.
		final IntPoint earned = IntPoint.encode(8000);
		Battlestation.saveData.randomSeed = earned.x;
		Battlestation.saveData.tempSeed = earned.y;

		run.tap(screen.upgradeButton);
		assertTrue(run.top() instanceof StationPopup);
		int empty = 0;
		while (item(screen, empty) != null) empty++;
		tapSlot(run, empty);
		assertTrue(run.top() instanceof BuyItemScreen);
		run.tap(420, 595); // buy the first row: the shield, 7000
		assertTrue(run.until(StationPopup.class, 20));
		assertSame(Item.Shield, item(screen, empty).getItemType());
		// 8000 minus the shield's 7000 leaves 1000.
		assertEquals(1000, IntPoint.decode(Battlestation.saveData.randomSeed, Battlestation.saveData.tempSeed));
		run.tap(400, 50); // close
		assertSame(screen, run.top());

		run.tap(screen.tacticsButton);
		int bolter = 0;
		while (item(screen, bolter) == null || item(screen, bolter).getItemType() != Item.Bolter) bolter++;
		tapSlot(run, bolter);
		assertTrue(run.top() instanceof ItemSettingsPopup);
		final ShipPart turret = item(screen, bolter);
		assertNotSame(AttackPriority.values()[0], turret.getStrategy().attackPriority);
		run.tap(300, 375); // the first part to target
		assertSame(AttackPriority.values()[0], turret.getStrategy().attackPriority);
		// Two closes: the settings popup, then the station popup beneath it.
		run.tap(400, 50);
		run.tap(400, 50);
		assertSame(screen, run.top());

		run.tap(screen.pauseButton);
		assertTrue(run.top() instanceof PausePopup);
		assertTrue(PlayScreen.paused);
		run.tap(400, 50); // continue
		run.frames(5);
		assertFalse(PlayScreen.paused);
		assertSame(screen, run.top());
	}

	/** Taps the station slot's cell, laid out as StationPopup lays them around the hull. */
	private static void tapSlot(FirstGameRun run, int slot) {
		// Slots form a 3-wide grid of 110-unit cells centred on slot 4 at (240, 440): slot 0 taps
		// (130, 550), slot 5 taps (350, 440).
		run.tap(240 + (slot % 3 - 1) * 110, 440 - (slot / 3 - 1) * 110);
	}

	private static ShipPart item(StationScreen screen, int slot) {
		for (ShipPart part : screen.getStation().getItems())
			if (part.getAmmo() == slot) return part;
		return null;
	}
}
