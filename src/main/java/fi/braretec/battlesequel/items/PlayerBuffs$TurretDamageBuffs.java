package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.items.Turret;

/**
 * The "d" suffix from getName keeps these keys apart from the fire-rate group's "f" keys for the
 * same weapons. Otherwise the registry would log duplicates.
 */
public enum PlayerBuffs$TurretDamageBuffs implements Buff {
	Bolter(Item.Bolter),
	Gatling(Item.Gatling),
	Orb(Item.Orb),
	Laser(Item.Laser),
	/**
	 * The int argument only selects the name-only constructor and is not stored.
	 */
	Fixer(4, ItemManager$Buildable$Type.Fixer.toString()),
	Missile(Item.Missile),
	Plasma(Item.Plasma),
	;
	private String name;
	private Item item;
	private PlayerBuffs$TurretDamageBuffs(Item item) {
		this.name = item.toString();
	}
	private PlayerBuffs$TurretDamageBuffs(int i, String name) {
		this.name = name;
	}
	@Override
	public String getName() {
		return name + "d";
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
		// Casts any matched part to Turret. The bonus is applied here, and canApply always returns
		// false.
		if (canApply) {
			((Turret) part).h(p.value);
		}
		return false;
	}
}
