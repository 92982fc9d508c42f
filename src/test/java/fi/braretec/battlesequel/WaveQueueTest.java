/*
 * Plans episode 1's waves from a seeded Game.random, then changes them with mergeFirstGroup and
 * shiftTimers so the saved plan differs from a freshly drawn one, and writes it with saveToPlan.
 * describe renders each group's level, timer, limit, active flag and enemy names as text. The plan
 * read back by initGroups(true, ...) must therefore match field by field. @After deletes the
 * "waves" file.
 */
package fi.braretec.battlesequel;

import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Gdx;

import fi.braretec.HeadlessGdx;
import fi.braretec.framework.Game;

/** The planned waves, their countdowns and enemies, are saved and read back as they were. */
public class WaveQueueTest {

	@After
	public void removePlan() {
		Gdx.files.local("waves").delete();
	}

	@Test
	public void savedPlanIsReadBackWithItsCountdowns() throws Exception {
		HeadlessGdx.start();
		Game.random = new Random(5);
		Gameplay.currentEpisode = NewWave.Episode.episode1;
		NewWave.initGroups(false, NewWave.Episode.episode1);
		// the head's enemies join the next group, which is marked active
		NewWave.mergeFirstGroup();
		NewWave.shiftTimers(2000);
		final String plan = describe();

		NewWave.saveToPlan();
		// Waits on an empty task submitted after the save; the test relies on Game running its
		// submitted tasks in order, so the file is written before it is read.
		Game.submit(() -> {}).get();
		NewWave.initGroups(true, NewWave.Episode.episode1);
		assertEquals(plan, describe());
	}

	private static String describe() {
		final StringBuilder text = new StringBuilder();
		for (WaveGroup group : NewWave.waveGroups) {
			text.append(group.level).append(' ').append(group.timer.getTime()).append(' ').append(group.currentLimit)
				.append(' ').append(group.active);
			for (Encounter encounter : group.events)
				text.append(' ').append(encounter.getName());
			text.append('\n');
		}
		return text.toString();
	}
}
