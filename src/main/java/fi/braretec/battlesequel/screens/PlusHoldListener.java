/*
 * Sends +1 repeatedly from the plus button's updater. Each update turns the tint white and counts
 * one call. Calls 1 to 25 after a tap do nothing. On call 26, tapCount exceeds 5, so it fires and
 * flashes the value. After that it fires on every sixth call: 32, 38, and so on.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.Updater;

final class PlusHoldListener implements Updater {
	final CounterWidget counter;
	final CounterListener callback;

	PlusHoldListener (CounterWidget counter, CounterListener callback) {
		this.counter = counter;
		this.callback = callback;
	}

	@Override
	public final void update () {                            
		CounterWidget.resetColor(counter.plusButton.getTint());                                  
		counter.tapCount += 1;
		counter.frameCount += 1;
		boolean doBuy = false;                                    
		if (counter.frameCount <= 25) {
			doBuy = false;                    
		} else {
			if (counter.tapCount > 5) {
				counter.tapCount = 0;
				doBuy = true;
				CounterWidget.resetColor(counter.currentColor);                                 
			}
		}
		if (doBuy) {
			callback.onCountChanged(counter, +1);	                    
		}
	}
}
