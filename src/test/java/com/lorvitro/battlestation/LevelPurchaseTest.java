/*
 * Checks the store path without a real store. Unlock-all leaves Level2 endless locked with no
 * tokens, and the free-token item reports no ad. Level2 endless starts only after the purchase
 * sink receives the bundle id.
 */
package com.lorvitro.battlestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fi.braretec.framework.screen.ScrollList;

/**
 * Unlock-all goes to the store, which on the desktop sells nothing, so the levels stay locked;
 * a purchase the store confirms unlocks them; the free token finds no ad to show.
 */
public class LevelPurchaseTest {
	@Test(timeout = 60000)
	public void unlockAllUnpaidThenBoughtAndNoAd() throws Exception {
		final FirstGameRun run = FirstGameRun.start();
		run.until(LoginPopup.class, 50);
		run.tap(320, 350); // no thanks
		run.tap(240, 415); // Play
		final SelectLevelPopup levels = (SelectLevelPopup) run.top();
		run.tap(370, 200); // unlock all
		run.tap(370, 300); // Level2 endless: still locked, and no tokens
		assertSame("unpaid: nothing unlocked", levels, run.top());
		assertEquals(0, Battlestation.saveData.level2EndlessUnlocked);

		run.tap(370, 114); // free token
		// The level list is private, so reflection reads it; item 5 must be the free-token row, or
		// the cast fails.
		final java.lang.reflect.Field list = SelectLevelPopup.class.getDeclaredField("levelList");
		list.setAccessible(true);
		final FreeTokenItem freeToken = (FreeTokenItem) ((ScrollList) list.get(levels)).getItem(5);
		assertEquals("No ad available\nTry later", freeToken.message);
		assertEquals(0, Battlestation.saveData.tokens);

		// Calls the purchase callback directly, as the store would after confirming a purchase.
		run.game.getPurchaseSink().onPurchase("l1and2bundle"); // the store confirms a purchase
		run.tap(370, 300); // Level2 endless
		assertTrue(run.until(StationScreen.class, 50));
		assertSame(Wave.Level.Level2, PlayScreen.waveLevel);
		assertTrue(PlayScreen.waveLevel.isEndless());
	}
}
