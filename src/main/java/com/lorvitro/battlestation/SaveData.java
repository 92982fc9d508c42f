/*
 * Persistent game record holding the unlock flags, play tokens, best waves for each level and
 * mode, and the state of the current run. load returns a fresh record, filled from the "save" file
 * when one exists. saveState records the wave and level, writes the player's station to a separate
 * "station" XML store, and then writes this record.
 */
package com.lorvitro.battlestation;

import com.lorvitro.battlestation.Wave.Level;
import com.lorvitro.battlestation.entities.Station;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.framework.persistence.Save;
import fi.braretec.framework.persistence.XmlStorage;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.IntPoint;
import fi.braretec.utils.XmlElement;

public final class SaveData extends Save
{
	public int randomSeed;
	public int waveNumber;
	public String levelName;
	public int lastWasEndless;
	public int tempSeed;
	/**
	 * Unlock flags count as set only when exactly 1; volatile makes a write on one thread visible
	 * to reads on other threads.
	 */
	public volatile int level1EndlessUnlocked;
	public volatile int level2Unlocked;
	public volatile int level2EndlessUnlocked;
	public volatile int level1Unlocked;
	public volatile int tokens;
	public int bestLevel1Wave;
	public int bestLevel1EndlessWave;
	public int bestLevel2Wave;
	public int bestLevel2EndlessWave;
	public int tempSeedTarget;
	public int fixedCounter;

	public static SaveData load()
	{
		SaveData result = new SaveData();

		// With no save file, the constructor's defaults are returned.
		if(exists("save"))
		{
			loadFile("save", result);
		}

		return result;
	}

	public SaveData()
	{
		IntPoint seed = IntPoint.encode(0);
		this.randomSeed = seed.x;
		this.tempSeed = seed.y;
		this.fixedCounter = 1;
	}

	public final void saveState(Station player, Wave wave)
	{
		this.waveNumber = wave.size;
		this.fixedCounter = 0;
		this.tempSeedTarget = IntPoint.decode(this.randomSeed, this.tempSeed);

		// With no level chosen, the run is recorded as normal Level1.
		if(PlayScreen.waveLevel == null)
		{
			this.levelName = Level.Level1.toString();
			this.lastWasEndless = 0;
		}
		else
		{
			this.levelName = PlayScreen.waveLevel.toString();
			if(PlayScreen.waveLevel.isEndless())
			{
				this.lastWasEndless = 1;
			}
			else
			{
				this.lastWasEndless = 0;
			}
		}



		XmlElement saveData = FastXMLReader.parseString("<station/>");
		// Each ship part writes itself into the station element before the health values are
		// added.
		for(ShipPart useable : player.getItems())
		{
			useable.save(saveData);
		}
		// Health is cast to int, which drops any fraction: 37.8 is stored as 37.
		saveData.setInt("h", (int) player.getHealth());
		saveData.setInt("m", player.getMaxHealth());

		// The station data is written before the main record.
		XmlStorage.save("station", saveData);
		save();
	}

	/** Writes this record to the "save" file that load reads. */
	public final void save()
	{
		save(this, "save");
	}

}
