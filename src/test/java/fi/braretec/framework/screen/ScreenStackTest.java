/*
 * Drives a BaseScreen with a Popup opened over it and checks how the two share input and results.
 * Both tests first call openPopup, which shows the menu and starts a transition to the popup
 * carrying result code 7. One test closes the popup by confirming and the other sends back; each
 * then runs one update before checking. In both, the covered menu must receive the flag and the
 * code through onResult and the result listener, and the popup must be destroyed.
 */
package fi.braretec.framework.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The UI screen stack: a screen covered by another gets the other's result when it closes. */
public class ScreenStackTest {

	/**
	 * Records what reaches the covered screen: the last result flag and code, and how many touches
	 * it got. The code starts at -1, so "no result yet" can be told from a real result; the other
	 * callbacks are left empty.
	 */
	private static final class MenuScreen extends BaseScreen {
		boolean resultFlag;
		int resultCode = -1;
		int touches;

		@Override protected void onResult(boolean flag, int code) { resultFlag = flag; resultCode = code; }
		@Override protected void onTouchDown(float x, float y, int pointer, int button) { touches++; }
		@Override protected void onDestroy() { }
		@Override public void onCreate() { }
		@Override protected void onShow() { }
		@Override public void onHide() { }
		@Override public void onPause() { }
		@Override protected void onTouchUp(float x, float y, int pointer, int button) { }
		@Override protected void onUpdate(float f) { }
		@Override protected void onTouchDragged(float x, float y, int pointer) { }
	}

	/**
	 * Counts the touches it receives and notes its destruction, which both tests expect once it
	 * has closed.
	 */
	private static final class AskPopup extends Popup {
		boolean destroyed;
		int touches;

		@Override protected void onTouchDown(float x, float y, int pointer, int button) { touches++; }
		@Override protected void onDestroy() { destroyed = true; }
		@Override public void onCreate() { }
	}

	private final MenuScreen menu = new MenuScreen();
	private final AskPopup popup = new AskPopup();
	/**
	 * A one-element array, so the listener lambda in openPopup can write to it; -1 means the
	 * listener has not run.
	 */
	private final int[] heard = {-1};

	private void openPopup() {
		menu.show();
		menu.startTransition("", 7, popup);
		// Maps a confirmed result to its code and a cancelled one to 0, so heard ends as 7 after
		// close(true) and as 0 after back.
		menu.setResultListener((flag, code) -> heard[0] = flag ? code : 0);
	}

	@Test
	public void coveredScreenGetsTheResultWhenThePopupCloses() {
		openPopup();
		menu.touchDown(10, 10, 0, 0);
		menu.update(0.016f);
		assertEquals("input goes to the screen on top", 1, popup.touches);
		assertEquals(0, menu.touches);
		assertEquals("no result while the popup runs", -1, menu.resultCode);

		// A confirming close. After the next update the asserts expect flag true with code 7 from
		// the transition, the popup destroyed, and touches going to the menu again.
		popup.close(true);
		menu.update(0.016f);
		assertTrue(menu.resultFlag);
		assertEquals(7, menu.resultCode);
		assertEquals(7, heard[0]);
		assertTrue(popup.destroyed);
		menu.touchDown(10, 10, 0, 0);
		assertEquals("the uncovered screen takes input again", 1, menu.touches);
	}

	@Test
	public void backClosesThePopupWithoutConfirming() {
		openPopup();
		// Back is sent to the menu while the popup is on top. The test expects the popup to close
		// unconfirmed: the flag is false, the code is still 7, and the listener writes 0.
		menu.onBack();
		menu.update(0.016f);
		assertFalse(menu.resultFlag);
		assertEquals(7, menu.resultCode);
		assertEquals(0, heard[0]);
		assertTrue(popup.destroyed);
	}
}
