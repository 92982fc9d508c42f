/*
 * One wave group: a level, its list of encounters and a countdown timer whose limit grows with the
 * level; groups sort by level, lowest first.
 */
package fi.braretec.battlesequel;

import com.badlogic.gdx.utils.Array;

import fi.braretec.utils.CountdownTimer;

public final class WaveGroup implements Comparable {
	public final Array<Encounter> events;
	public CountdownTimer timer;
	public long timeLimit;
	public boolean active;
	public EntityListListener listener;
	public final int level;
	public long currentLimit;
	public boolean finished;

	/**
	 * Limit is 10 seconds plus 2 per level, capped at 25: level 3 gives 16000 ms and level 8 gives
	 * 25000. The timer starts stopped.
	 */
	public WaveGroup(int level) {
		this.level=level;
		int limit = 10+2*level;
		limit = (int) Math.min(25, limit);
		this.events = new Array<Encounter>();
		this.timeLimit = limit*1000;
		currentLimit = timeLimit;
		this.timer = new CountdownTimer(this.timeLimit);
		this.timer.setRunning(false);
		this.active = false;
	}
	
	public final void addEvent(Encounter e) {
		// Any NewWave.Events except UnknownBoss raises currentLimit to 50000 ms, while timeLimit
		// stays unchanged.
		if (e instanceof NewWave.Events) {
			if (e!=NewWave.Events.UnknownBoss) currentLimit = 50000L;
		}
		this.events.add(e);
	}
	
	/**
	 * Orders by level, lowest first; an argument that is not a WaveGroup throws
	 * ClassCastException.
	 */
	@Override
	public int compareTo(Object compare) {
		int compareTo = ((WaveGroup) compare).level;
		if (compareTo>level) return -1;
		else if (compareTo<level) return 1;
		return 0;
	}
}
