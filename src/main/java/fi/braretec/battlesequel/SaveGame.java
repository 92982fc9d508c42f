/*
 * Persistent player record, stored under the name "save" through Save, with the station itself
 * kept in a separate "station" XML store. load builds defaults and overlays the file if one
 * exists. saveTheGame copies wave size, episode, difficulty and endless flag into fields, writes
 * the station XML, then writes this record. loadStation reverses that: it returns early while
 * beginNew is 1 or no station XML exists, otherwise restores episode settings, health, engineer
 * counts, items, crew stats and buffs, then sets the wave. clearGame sets beginNew to 1 so later
 * loads skip station data.
 */
package fi.braretec.battlesequel;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Buff;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.battlesequel.entities.NewStation;
import fi.braretec.battlesequel.items.BuildCost;
import fi.braretec.battlesequel.items.ConstructionItem;
import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.battlesequel.screens.StationScreen;
import fi.braretec.battlesequel.screens.TopBarHud;
import fi.braretec.framework.persistence.Save;
import fi.braretec.framework.persistence.StorageKey;
import fi.braretec.framework.persistence.XmlStorage;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.IntPoint;
import fi.braretec.utils.XmlElement;

public class SaveGame extends Save {

	/**
	 * 1 until saveTheGame stores a station, then 0; while it is 1, loadStation restores nothing.
	 */
	public int beginNew;
	public int progress;
	public int retryCount;
	public int wave;
	public int e1be;
	public int e1best;
	public int e2u;
	public int e2be;
	public int e2best;
	public int sc2;
	public int e3u;
	public int e3be;
	public int e3best;
	public int e4u;
	public int e4be;
	public int e4best;
	public int e5u;
	public int e5be;
	public int e5best;
	public int sc1;
	public int sb;
	/** The money, encoded as an IntPoint pair. */
	public int m1;
	public int m2;
	/** 1 once research, or reinforcements, have been unlocked. */
	public int researchUnlocked;
	public int reinforcementsUnlocked;
	/**
	 * Difficulty name for NewWave.Difficulty.valueOf; Normal by default, and a name that fails to
	 * parse is ignored on load.
	 */
	public String diff;
	/**
	 * Recomputed from randomMin and randomMax by IntPoint.decode on every saveTheGame.
	 */
	public int randomValue;
	public int randomMin;
	public int randomMax;
	/**
	 * 1 or 0; loadStation treats any value other than 1 as not endless.
	 */
	public int endless;
	/**
	 * Name of a NewWave.Episode constant with no default; loadStation parses it by valueOf, which
	 * fails on null.
	 */
	public String episode;

	public static SaveGame load() {
		// A fresh SaveGame, beginNew 1 included, is returned as is when no "save" file exists.
		SaveGame save = new SaveGame();
		if (SaveGame.exists("save"))
			SaveGame.loadFile("save", save);
		// Only with the flag set do e2u, e3u, e4u and e5u all end up 1, whatever the file held.
		if (Battlestation.initialized) {
			save.e2u = 1;
			save.e3u = 1;
			save.e4u = 1;
			save.e5u = 1;
		}
		return save;
	}

	public SaveGame() {
		// randomMin and randomMax start as the x and y of the pair IntPoint.encode(0) produces.
		IntPoint min = IntPoint.encode(0);
		randomMin = min.x;
		randomMax = min.y;
		diff = NewWave.Difficulty.Normal.toString();
		// Runs last, so every new record starts with beginNew 1, progress 0 and retryCount 0.
		clearGame();
	}

	public void clearGame() {
		beginNew = 1;
		progress = 0;
		retryCount = 0;
	}

	public void save() {
		save(this, "save");

	}

	public void loadStation(NewStation station) {

		if (beginNew == 1) {
			return;
		}
		XmlElement stat = XmlStorage.load("station", StorageKey.getDefaultKey());
		if (stat == null) {
			return;
		}


		// instantBuild stays true while restoring, except around each Building entry, and is
		// switched off at the end.
		station.instantBuild = true;
		NewWave.Episode ep = NewWave.Episode.valueOf(episode);
		Gameplay.currentEpisode = ep;
		try {
			// A diff naming no Difficulty throws, and the catch leaves the episode's difficulty
			// unchanged.
			NewWave.Difficulty diffi = NewWave.Difficulty.valueOf(diff);
			ep.setDifficulty(diffi);
		}
		catch (Exception e) {}

		if (endless == 1) {
			ep.setEndless(true);
		}
		else {
			ep.setEndless(false);
		}

		// h and m have no fallback: a non-numeric value makes parseInt throw
		// NumberFormatException.
		station.setHealth(Integer.parseInt(stat.getAttribute("h")), Integer.parseInt(stat.getAttribute("m")));
		// getIntOr is given 0, so absent ar, aw or ah attributes set 0 engineers.
		NewStation.AssignedEngineers.修理.setEngineers(stat.getIntOr("ar", 0));
		NewStation.AssignedEngineers.武器.setEngineers(stat.getIntOr("aw", 0));
		NewStation.AssignedEngineers.机库.setEngineers(stat.getIntOr("ah", 0));

		XmlElement item;
		// Weapons are reset before the loop re-adds each saved part.
		station.resetWeapons();
		for (XmlElement it : stat.getFirstChild()) {
			item = it;
			// crew and buffs children are skipped in the loop and read afterwards through
			// findChild.
			if (item.getName().equals("crew")) {

				continue;
			}
			if (item.getName().equals("buffs")) {
				continue;
			}
			// For every non-Building entry, attribute i (default 0) becomes the part's ammo before
			// the part is added.
			if (item.getName().equals(Item.Building.toString()) == false) {
				int index = item.getIntOr("i", 0);
				ShipPart part = SaveLoader.createItem(item, station);
				part.setAmmo(index);
				station.addItem(part);
				continue;
			}
			// A Building is created with instantBuild off, then found again by ammo: with i=3, the
			// type named by the first child is created with amount 3, and each item whose
			// getAmmo() returns 3 is loaded from this entry.
			station.instantBuild = false;
			BuildCost cost = new BuildCost();
			cost.type = ItemManager.Buildable.Type.valueOf(item.getChild(0).getName());
			cost.amount = item.getIntOr("i", 0);
			station.createItem(cost.type, cost.amount);
			station.instantBuild = true;
			for (ShipPart it2 : station.getItems()) {
				if (it2.getAmmo() == cost.amount) {
					ConstructionItem ci = (ConstructionItem) it2;
					ci.load(item);
				}
			}

		}

		item = stat.findChild("crew");
		if (item != null) {
			station.getStats().load(item);
		}

		item = stat.findChild("buffs");
		if (item != null) {
			for (XmlElement ch : item.getFirstChild()) {
				// Buffs for which the factory returns null are skipped rather than added.
				Buff b = BattleEntity.buffFactory.createBuff(ch);
				if (b != null) {
					station.addBuff(b);
				}
			}
		}

		station.instantBuild = false;

		// Uses the stored wave field, which saveTheGame took from NewWave.size.
		TopBarHud.setWaveNumber(wave);
		StationScreen.getInstance().setWave(new Wave(wave));
	}

	public void saveTheGame(NewStation station, NewWave wave) {
		// wave.size becomes the saved wave number, and beginNew 0 lets the next loadStation
		// restore the station.
		this.wave = wave.size;
		beginNew = 0;
		randomValue = IntPoint.decode(randomMin, randomMax);
		episode = Gameplay.currentEpisode.toString();
		diff = Gameplay.currentEpisode.getDifficulty().toString();
		if (Gameplay.currentEpisode.isEndless()) {
			endless = 1;
		}
		else {
			endless = 0;
		}
		// Each item writes itself into a fresh <station/> element, followed by health, max health,
		// engineer counts, a crew child and, when getBuffs is non-null, a buffs child; these are
		// the names loadStation reads back.
		XmlElement state = FastXMLReader.parseString("<station/>");
		for (ShipPart it : station.getItems()) {
			it.save(state);
		}
		// The int cast drops any fraction: a health of 12.7 is stored as 12.
		state.setInt("h", (int) station.getHealth());
		state.setInt("m", station.getMaxHealth());
		state.setInt("ar", NewStation.AssignedEngineers.修理.getEngineers());
		state.setInt("aw", NewStation.AssignedEngineers.武器.getEngineers());
		state.setInt("ah", NewStation.AssignedEngineers.机库.getEngineers());
		XmlElement element = state.addChildNamed("crew");
		station.getStats().save(element);
		Array<Buff> buffs = station.getBuffs();
		if (buffs != null) {
			element = state.addChildNamed("buffs");
			for (Buff b : buffs) {
				b.saveState(element);
			}
		}
		// The station XML is written first, then save() writes this record with beginNew 0.
		XmlStorage.save("station", state);
		save();
	}

}
