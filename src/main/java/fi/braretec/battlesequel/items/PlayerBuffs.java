/*
 * Turns saved buff entries into live buffs and describes buffs by name. Five enums hold the buff
 * kinds, and each name with spaces removed is the key used in save data. Constructing the class
 * registers it as BattleEntity.buffFactory and indexes every enum value by key; createBuff then
 * builds an UpgradeItem from an element's name and its p percent. A buff acts either through
 * apply, changing station-wide stats, or through canApply, which adds a bonus to a matching part
 * as a side effect and returns false.
 */
package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.BuffFactory;
import com.lorvitro.battlestation.entities.Buff;
import fi.braretec.utils.XmlElement;
import java.util.HashMap;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.items.Turret;
import com.lorvitro.battlestation.items.Shield;

public final class PlayerBuffs implements BuffFactory {
	private HashMap<String, BuffEffect> buffsByName;

	public PlayerBuffs() {
		BattleEntity.buffFactory = this;
		buffsByName = new HashMap<String, BuffEffect>();
		// A repeated key is reported, and the later value replaces the earlier one in the map.
		for (BuffEffect buff: PlayerBuffs.FighterBuff.values()) {
			String name = buff.getName().replace(" ", "");
			if (buffsByName.put(name, buff) != null) System.out.println("error, buff with same name " + name);
		}
		for (BuffEffect buff: PlayerBuffs.CrewBuffs.values()) {
			String name = buff.getName().replace(" ", "");
			if (buffsByName.put(name, buff) != null) System.out.println("error, buff with same name " + name);
		}
		for (BuffEffect buff: PlayerBuffs.TurretDamageBuffs.values()) {
			String name = buff.getName().replace(" ", "");
			if (buffsByName.put(name, buff) != null) System.out.println("error, buff with same name " + name);
		}
		for (BuffEffect buff: PlayerBuffs.TurretFireRateBuffs.values()) {
			String name = buff.getName().replace(" ", "");
			if (buffsByName.put(name, buff) != null) System.out.println("error, buff with same name " + name);
		}
		for (BuffEffect buff: PlayerBuffs.ShieldBuffs.values()) {
			String name = buff.getName().replace(" ", "");
			if (buffsByName.put(name, buff) != null) System.out.println("error, buff with same name " + name);
		}
	}
	@Override
	public Buff createBuff(XmlElement tree) {
		Buff buff = null;
		String name = tree.getName();
		int p = tree.getIntOr("p", 0);
		// A missing or zero p and an unknown name both yield null, so callers must handle a null
		// buff.
		if (p == 0) {
			System.out.println("error loading buff:" + name + ", p==0");
		} else {
			BuffEffect buffName = buffsByName.get(name);
			if (buffName != null) {
				buff = new UpgradeItem(p, buffName);
			} else {
				System.out.println("could not load buff " + name);
			}					
		}
		return buff;
	}
	/**
	 * Works without an instance by scanning the enums; an unknown name gives the string null.
	 */
	public static String describeBuff(String name, int p) {
		String retVal = "null";
		BuffEffect buffName = findBuffByName(name);
		if (buffName != null) {
			retVal = new UpgradeItem(p, buffName).getDescription();
		}				
		return retVal;
	}
	private static BuffEffect findBuffByName(String name) {
		BuffEffect buffName = null;
		// Scans in the same enum order as the constructor; the first value whose spaceless name
		// matches wins.
		for (BuffEffect buff: PlayerBuffs.FighterBuff.values()) {
			String n = buff.getName().replace(" ", "");
			if (n.equals(name)) {
				buffName = buff;
				break;
			}
		}
		if (buffName == null) {
			for (BuffEffect buff: PlayerBuffs.CrewBuffs.values()) {
				String n = buff.getName().replace(" ", "");
				if (n.equals(name)) {
					buffName = buff;
					break;
				}
			}
		}
		if (buffName == null) {
			for (BuffEffect buff: PlayerBuffs.TurretDamageBuffs.values()) {
				String n = buff.getName().replace(" ", "");
				if (n.equals(name)) {
					buffName = buff;
					break;
				}
			}
		}
		if (buffName == null) {
			for (BuffEffect buff: PlayerBuffs.TurretFireRateBuffs.values()) {
				String n = buff.getName().replace(" ", "");
				if (n.equals(name)) {
					buffName = buff;
					break;
				}
			}
		}
		if (buffName == null) {
			for (BuffEffect buff: PlayerBuffs.ShieldBuffs.values()) {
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
		BuffEffect buff = findBuffByName(name);
		if (buff != null) {
			retVal = buff.getName();
			// Turret buff names end in a d or f suffix, and dropping the last character lets the
			// damage and fire-rate buffs of one turret share a display name.
			if (buff instanceof PlayerBuffs.TurretDamageBuffs || buff instanceof PlayerBuffs.TurretFireRateBuffs)
				retVal = retVal.substring(0, retVal.length()-1);
		} else 
			retVal = "null";
		return retVal;
	}

	public enum FighterBuff implements BuffEffect {
		Engine("战斗机发动机"){
			@Override
			public boolean canApply(ShipPart part, PercentValue p) {
				// Fighter buffs affect Hangar parts only; this one adds the percent as a health
				// bonus.
				if (part.getItemType() == Item.Hangar) {
					((Hangar) part).addHealthBonus(p.percent);
				}
				return false;
			}
		},
		Armor("战斗机装甲") {
			@Override
			public boolean canApply(ShipPart part, PercentValue p) {
				if (part.getItemType() == Item.Hangar) {
					((Hangar) part).addDamageBonus(p.percent);
				}
				return false;
			}
		},
		Thruster("战斗机推进器") {
			@Override
			public boolean canApply(ShipPart part, PercentValue p) {
				if (part.getItemType() == Item.Hangar) {
					((Hangar) part).addSpeedBonus(p.percent);
				}
				return false;
			}
		},
		;
		private String name;
		private FighterBuff(String name) {
			this.name  = name;
		}
		@Override
		public String getName() {
			return name;
		}
		/**
		 * Fighter buffs do nothing station-wide; their effect lies in canApply.
		 */
		@Override
		public void apply(PercentValue p) {
		}		
	}

	public enum CrewBuffs implements BuffEffect {
		Tools("Engineer Tool"){
			@Override
			public void apply(PercentValue p) {
				// Crew buffs add the percent to station stats each time apply runs, so two calls
				// double the bonus; Tools is keyed as EngineerTool.
				PlayScreen.station.getStats().bonusPercent+= p.percent;
			}
		},
		Rifle("海军步枪"){
			@Override
			public void apply(PercentValue p) {
				PlayScreen.station.getStats().marineBonus+= p.percent;
			}
		},
		Jetpack("飞行员喷气背包"){
			@Override
			public void apply(PercentValue p) {
				PlayScreen.station.getStats().fighterSpeedBonus+= p.percent;
			}
		},
		Beaker("科学烧杯"){
			@Override
			public void apply(PercentValue p) {
				PlayScreen.station.getStats().scientistBonus+= p.percent;
			}
		},
		;
		private String name;
		private CrewBuffs(String name) {
			this.name  = name;
		}
		@Override
		public String getName() {
			return name;
		}
		/**
		 * Crew buffs accept every part.
		 */
		@Override
		public boolean canApply(ShipPart item, PercentValue p) {
			return true;
		}
	}

	public enum TurretDamageBuffs implements BuffEffect {
		Bolter(Item.Bolter),
		Gatling(Item.Gatling),
		Orb(Item.Orb),
		Laser(Item.Laser),
		/**
		 * Fixer is keyed by the buildable type's name, the same string FixerTurret.getName
		 * returns, so canApply can match it by name.
		 */
		Fixer(4, ItemManager.Buildable.Type.Fixer.toString()),
		Missile(Item.Missile),
		Plasma(Item.Plasma),
		;
		private String name;
		private Item item;
		private TurretDamageBuffs(Item item) {
			this.name = item.toString();
		}
		private TurretDamageBuffs(int i, String name) {
			this.name = name;
		}
		@Override
		public String getName() {
			// The d suffix keeps these keys apart from the fire-rate buffs built from the same
			// turrets.
			return name + "d";
		}
		@Override
		public void apply(PercentValue p) {
		}
		@Override
		public boolean canApply(ShipPart part, PercentValue p) {
			boolean canApply;
			// Matches by item type when item is set, otherwise by comparing the stored name
			// without suffix to the part's name; a matching part is cast to Turret.
			if (item != null)
				canApply = part.getItemType() == item;
			else
				canApply = name.equals(part.getName());
			if (canApply) {
				((Turret) part).addDamageBonus(p.percent);
			}
			return false;
		}
	}

	public enum TurretFireRateBuffs implements BuffEffect {
		Bolter(Item.Bolter),
		Gatling(Item.Gatling),
		Orb(Item.Orb),
		Laser(Item.Laser),
		Fixer(4, ItemManager.Buildable.Type.Fixer.toString()),
		Missile(Item.Missile),
		Plasma(Item.Plasma),
		;
		private String name;
		private Item item;
		private TurretFireRateBuffs(int i, String name) {
			this.name = name;
		}
		private TurretFireRateBuffs(Item item) {
			this.name = item.toString();
		}
		@Override
		public String getName() {
			// The f suffix keeps these keys apart from the damage buffs.
			return name + "f";
		}
		@Override
		public void apply(PercentValue p) {
		}
		@Override
		public boolean canApply(ShipPart part, PercentValue p) {
			boolean canApply;
			if (item != null)
				canApply = part.getItemType() == item;
			else
				canApply = name.equals(part.getName());

			// This buff raises the turret's accuracy bonus by the percent.
			if (canApply) {
				((Turret) part).addAccuracyBonus(p.percent);
			}
			return false;
		}
	}

	public enum ShieldBuffs implements BuffEffect {
		Recharge {
			@Override
			public boolean canApply(ShipPart part, PercentValue p) {
				// Recharge adds a regen bonus and Capacity a capacity bonus, only on Shield parts.
				if (part.getItemType() == Item.Shield) {
					((Shield) part).addRegenBonus(p.percent);	
				}
				return false;
			}
		},
		Capacity {
			@Override
			public boolean canApply(ShipPart part, PercentValue p) {
				if (part.getItemType() == Item.Shield) {
					((Shield) part).addCapacityBonus(p.percent);
				}
				return false;
			}
		},
		;
		@Override
		public String getName() {
			// Shield buffs use the constant name as the key, with no suffix.
			return toString();
		}
		@Override
		public void apply(PercentValue p) {
		}
	}
}
