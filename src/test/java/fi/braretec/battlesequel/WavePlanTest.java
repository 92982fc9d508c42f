/*
 * Seeds Game.random so that NewWave.initGroups(false, episode1) draws the same plan on every run,
 * then checks the six groups left in the static NewWave.waveGroups. The groups must have levels 1
 * to 6 and hold only Episode1Enemies. Each group's counts must sum to at least its level, and each
 * group's timer must equal the previous group's timer plus that group's currentLimit.
 */
package fi.braretec.battlesequel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

import fi.braretec.framework.Game;

/** A new episode plans its first six wave groups from the episode's enemies and their costs. */
public class WavePlanTest {

    @Test
    public void newEpisodePlansSixLevelsOfEnemiesPaidFromTheLevelBudget() {
        Game.random = new Random(3);
        Gameplay.currentEpisode = NewWave.Episode.episode1;
        NewWave.initGroups(false, NewWave.Episode.episode1);

        assertEquals(6, NewWave.waveGroups.size);
        for (int i = 0; i < 6; i++) {
            WaveGroup group = NewWave.waveGroups.get(i);
            assertEquals(i + 1, group.level);
            int spent = 0;
            for (Encounter encounter : group.events) {
                assertTrue(encounter instanceof NewWave.Episode1Enemies);
                // below level 55 the budget is the level, and no enemy dearer than it is drawn
                assertTrue(encounter.getCount() <= group.level);
                spent += encounter.getCount();
            }
            // Each count is at most the level, but together the counts must reach it: level 3 with
            // counts 1 and 2 passes, while a lone 2 fails.
            assertTrue("level " + group.level + " spent " + spent, spent >= group.level);
            // each group starts when the one before it runs out
            if (i > 0) {
                WaveGroup previous = NewWave.waveGroups.get(i - 1);
                // For example, a first group at time t with a currentLimit of L gives the second
                // group a timer of t + L.
                assertEquals(previous.timer.getTime() + previous.currentLimit, group.timer.getTime());
            }
        }
    }
}
