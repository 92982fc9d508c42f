package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.BuffFactory;
import com.lorvitro.battlestation.entities.BuffInstance;
import fi.braretec.utils.XmlElement;
import java.util.HashMap;

/**
 * Registry of every player buff, keyed by its display name with spaces removed. Constructing it
 * also installs this instance as the buff factory on BattleEntity.
 */
public final class PlayerBuffs implements BuffFactory {
	private HashMap<String, Buff> buffsByName;

	public PlayerBuffs() {
		BattleEntity.buffFactory = this;
		buffsByName = new HashMap<String, Buff>();
		for (Buff buff: PlayerBuffs$FighterBuff.values()) {
			// Keys are the names with spaces stripped, so "Engineer Tool" is stored as
			// "EngineerTool". Saved buff tags must use the stripped form to be found.
			String name = buff.getName().replace(" ", "");
			// On a duplicate name the later constant replaces the earlier one in the map, and the
			// clash is only logged.
			if (buffsByName.put(name, buff) != null) System.out.println("error, buff with same name " + name);
		}
		for (Buff buff: PlayerBuffs$CrewBuffs.values()) {
			String name = buff.getName().replace(" ", "");
			if (buffsByName.put(name, buff) != null) System.out.println("error, buff with same name " + name);
		}
		for (Buff buff: PlayerBuffs$TurretDamageBuffs.values()) {
			String name = buff.getName().replace(" ", "");
			if (buffsByName.put(name, buff) != null) System.out.println("error, buff with same name " + name);
		}
		for (Buff buff: PlayerBuffs$TurretFireRateBuffs.values()) {
			String name = buff.getName().replace(" ", "");
			if (buffsByName.put(name, buff) != null) System.out.println("error, buff with same name " + name);
		}
		for (Buff buff: PlayerBuffs$ShieldBuffs.values()) {
			String name = buff.getName().replace(" ", "");
			if (buffsByName.put(name, buff) != null) System.out.println("error, buff with same name " + name);
		}
	}
	@Override
	public BuffInstance createBuff(XmlElement tree) {
		BuffInstance buff = null;
		String name = tree.getName();
		// A missing "p" attribute reads as 0 and is rejected. Both this failure and an unknown
		// name return null.
		int p = tree.getIntOr("p", 0);
		if (p == 0) {
			System.out.println("error loading buff:" + name + ", p==0");
		} else {
			Buff buffName = buffsByName.get(name);
			if (buffName != null) {
				buff = new PlayerBuffInstance(p, buffName);
			} else {
				System.out.println("could not load buff " + name);
			}					
		}
		return buff;
	}
	/**
	 * Static, so it does not depend on a constructed registry. An unknown name gives the text
	 * "null" rather than a null reference.
	 */
	public static String describeBuff(String name, int p) {
		String retVal = "null";
		Buff buffName = findBuffByName(name);
		if (buffName != null) {
			retVal = new PlayerBuffInstance(p, buffName).getDescription();
		}				
		return retVal;
	}
	/**
	 * Linear scan in the same group order as the constructor. The first match wins, so on a
	 * duplicate name this returns the earlier group's constant while the map holds the later one.
	 */
	private static Buff findBuffByName(String name) {
		Buff buffName = null;
		for (Buff buff: PlayerBuffs$FighterBuff.values()) {
			String n = buff.getName().replace(" ", "");
			if (n.equals(name)) {
				buffName = buff;
				break;
			}
		}
		if (buffName == null) {
			for (Buff buff: PlayerBuffs$CrewBuffs.values()) {
				String n = buff.getName().replace(" ", "");
				if (n.equals(name)) {
					buffName = buff;
					break;
				}
			}
		}
		if (buffName == null) {
			for (Buff buff: PlayerBuffs$TurretDamageBuffs.values()) {
				String n = buff.getName().replace(" ", "");
				if (n.equals(name)) {
					buffName = buff;
					break;
				}
			}
		}
		if (buffName == null) {
			for (Buff buff: PlayerBuffs$TurretFireRateBuffs.values()) {
				String n = buff.getName().replace(" ", "");
				if (n.equals(name)) {
					buffName = buff;
					break;
				}
			}
		}
		if (buffName == null) {
			for (Buff buff: PlayerBuffs$ShieldBuffs.values()) {
				String n = buff.getName().replace(" ", "");
				if (n.equals(name)) {
					buffName = buff;
					break;
				}
			}
		}
		return buffName;
	}

	public static String getDisplayName(String name) {
		String retVal;
		Buff buff = findBuffByName(name);
		if (buff != null) {
			retVal = buff.getName();
			// Turret buff names carry the one-letter suffix that getName appends, so the last
			// character is dropped for display.
			if (buff instanceof PlayerBuffs$TurretDamageBuffs || buff instanceof PlayerBuffs$TurretFireRateBuffs)
				retVal = retVal.substring(0, retVal.length()-1);
		} else 
			retVal = "null";
		return retVal;
	}
}
