/*
 * Counts a duration down against the wall clock: getTime subtracts the elapsed milliseconds only
 * while running, and setRunning folds them into time.
 */
package fi.braretec.utils;

/**
 * Milliseconds left on a countdown. While running it counts down with the clock, and the time left
 * may go below zero; while stopped it keeps its value.
 */
public final class CountdownTimer {

	private long		time;
	private long		startedAt;
	private boolean	running;

	/** A running countdown of time milliseconds. */
	public CountdownTimer (long time) {
		this.time = time;
		this.startedAt = System.currentTimeMillis();
		this.running = true;
	}

	/** Milliseconds left. */
	public long getTime () {
		// Example: time 5000 started 2000 ms ago gives 3000; after 6000 ms it gives -1000.
		return running ? time - (System.currentTimeMillis() - startedAt) : time;
	}

	public void setTime (long time) {
		this.time = time;
		this.startedAt = System.currentTimeMillis();
	}

	/** Stops the countdown at its current value, or runs it on from there. */
	public void setRunning (boolean running) {
		if (running != this.running) {
			// Read before running flips, since getTime still depends on the old flag.
			time = getTime();
			startedAt = System.currentTimeMillis();
			this.running = running;
		}
	}
}
