/*
 * Exercises saving without the UI. BattleSetup.start resets the globals, a station is built, and
 * SaveData.saveState writes the save and station files; the tests read these back through
 * SaveData.load and XmlStorage. The After hook deletes both files so every test starts without
 * them. A third test round-trips a ship's health through an XmlElement.
 */
package com.lorvitro.battlestation;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienBattleship;
import com.lorvitro.battlestation.entities.Station;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ItemBase;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.framework.persistence.StorageKey;
import fi.braretec.framework.persistence.XmlStorage;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.IntPoint;
import fi.braretec.utils.XmlElement;

import org.junit.After;
import org.junit.Test;

/** After a wave the save record keeps the station and the wave, and both are read back. */
public class SaveDataTest {

	@After
	public void removeSaveFiles() {
		Gdx.files.local("save").delete();
		Gdx.files.local("station").delete();
	}

	@Test
	public void stationAndWaveAreReadBack() {
		BattleSetup.start();
		PlayScreen.waveLevel = Wave.Level.Level2;
		// The level and its endless flag are static state that saveState reads, as levelName and
		// lastWasEndless show below.
		PlayScreen.waveLevel.setEndless(true);
		final Station station = new Station(Side.Blue);
		station.resetWeapons();
		// createItem's second argument comes back as getAmmo, which is also how PlayTest finds a
		// slot's item.
		station.createItem(Item.Missile, 2).setSlots(4);
		station.createItem(Item.Shield, 4);
		station.setHealth(1500, 2100);
		// 3300 credits are stored as an x and y pair; the loaded tempSeedTarget holds the decoded
		// 3300.
		final IntPoint credits = IntPoint.encode(3300);
		Battlestation.saveData.randomSeed = credits.x;
		Battlestation.saveData.tempSeed = credits.y;

		Battlestation.saveData.saveState(station, new Wave(7));

		final SaveData loaded = SaveData.load();
		assertEquals(0, loaded.fixedCounter);
		assertEquals(7, loaded.waveNumber);
		assertEquals("Level2", loaded.levelName);
		assertEquals(1, loaded.lastWasEndless);
		assertEquals(3300, loaded.tempSeedTarget);

		// the station is rebuilt from its saved items, as the play screen does
		final XmlElement saved = XmlStorage.load("station", StorageKey.getDefaultKey());
		assertEquals(1500, Integer.parseInt(saved.getAttribute("h")));
		assertEquals(2100, Integer.parseInt(saved.getAttribute("m")));
		final Station rebuilt = new Station(Side.Blue);
		rebuilt.resetWeapons();
		// Each child of the first child is one item, named by its Item constant, with its slot in
		// attribute i; restoreItem then applies the saved fields.
		for (XmlElement itemData : saved.getFirstChild()) {
			final ShipPart item = rebuilt.createItem(Item.valueOf(itemData.getName()), Integer.parseInt(itemData.getAttribute("i")));
			ItemBase.restoreItem(itemData, item);
		}
		// Only the two items created above come back.
		assertEquals(2, rebuilt.getItems().size);
		ShipPart missile = null;
		for (ShipPart item : rebuilt.getItems())
			if (item.getItemType() == Item.Missile) missile = item;
		assertEquals(2, missile.getAmmo());
		assertEquals(4, missile.getSlots());
	}

	@Test
	public void turretReloadTimeIsReadBack() {
		BattleSetup.start();
		final Station station = new Station(Side.Blue);
		station.resetWeapons();
		final Turret2 bolter = (Turret2) station.createItem(Item.Bolter, 1);
		bolter.setSlots(3);
		// The reload base is read back through getOffsetY, so after the restore the saved value
		// shows there.
		bolter.setReloadBase(0.9f);

		Battlestation.saveData.saveState(station, new Wave(1));

		final XmlElement saved = XmlStorage.load("station", StorageKey.getDefaultKey());
		final Station rebuilt = new Station(Side.Blue);
		rebuilt.resetWeapons();
		for (XmlElement itemData : saved.getFirstChild()) {
			final ShipPart item = rebuilt.createItem(Item.valueOf(itemData.getName()), Integer.parseInt(itemData.getAttribute("i")));
			ItemBase.restoreItem(itemData, item);
		}
		assertEquals(0.9f, ((Turret2) rebuilt.getItems().first()).getOffsetY(), 0.001f);
	}

	@Test
	public void aShipsHealthIsReadBack() {
		BattleSetup.start();
		final AlienBattleship ship = new AlienBattleship();
		ship.setHealth(70);
		// A bare root element for save to write into; load reads the ship from its first child.
		final XmlElement game = FastXMLReader.parseString("<game/>");
		ship.save(game);

		final AlienBattleship loaded = new AlienBattleship();
		loaded.load(game.getFirstChild());
		// Delta 0: the health must come back exactly.
		assertEquals(70, loaded.getHealth(), 0);
	}
}
