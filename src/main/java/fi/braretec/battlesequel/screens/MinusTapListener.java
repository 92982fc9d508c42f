/*
 * On a minus tap, reports -1 at once and flashes the value colour. It zeroes both shared counters,
 * so a following hold again waits 25 update calls.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class MinusTapListener implements ClickAction {
	final CounterWidget counter;
	final CounterListener callback;

	MinusTapListener (CounterWidget counter, CounterListener callback) {
		this.counter = counter;
		this.callback = callback;
	}

	@Override
	public final void onClick () {
		callback.onCountChanged(counter,-1);
		CounterWidget.resetColor(counter.currentColor);
		counter.frameCount = 0;
		counter.tapCount = 0;                        
	}
}
