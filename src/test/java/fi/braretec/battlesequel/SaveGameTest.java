/*
 * Round-trips a SaveGame through its save() and the static load(), after HeadlessGdx.start makes
 * Gdx.files available. The @After step deletes the local "save" file so that no later test loads
 * this record.
 */
package fi.braretec.battlesequel;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Gdx;

import fi.braretec.HeadlessGdx;
import fi.braretec.utils.IntPoint;

/** The sequel's save record is written to its save file and read back. */
public class SaveGameTest {

    @After
    public void removeSaveFile() {
        Gdx.files.local("save").delete();
    }

    @Test
    public void savedProgressIsReadBack() {
        HeadlessGdx.start();
        SaveGame save = new SaveGame();
        save.beginNew = 0;
        save.wave = 12;
        save.episode = NewWave.Episode.episode3.toString();
        save.diff = NewWave.Difficulty.Easy.toString();
        save.e3u = 1;
        save.e3best = 41;
        // Money is stored as the two parts of an IntPoint.encode result, m1 and m2, and is
        // compared after IntPoint.decode rather than part by part.
        IntPoint money = IntPoint.encode(2500);
        save.m1 = money.x;
        save.m2 = money.y;
        save.save();

        SaveGame loaded = SaveGame.load();
        assertEquals(0, loaded.beginNew);
        assertEquals(12, loaded.wave);
        assertEquals("episode3", loaded.episode);
        assertEquals("Easy", loaded.diff);
        assertEquals(1, loaded.e3u);
        // an episode that was not bought stays locked
        assertEquals(0, loaded.e4u);
        assertEquals(41, loaded.e3best);
        assertEquals(2500, IntPoint.decode(loaded.m1, loaded.m2));
    }
}
