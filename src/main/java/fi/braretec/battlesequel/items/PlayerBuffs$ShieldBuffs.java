package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.ShipPart;

/**
 * These constants have no display name, so getName returns the constant name ("Recharge",
 * "Capacity") as the registry key. The bonus is added inside canApply, which always returns false.
 */
public enum PlayerBuffs$ShieldBuffs implements Buff {
	Recharge {
		@Override
		public boolean canApply(ShipPart part, PercentValue p) {
			if (part.getItemType() == Item.Shield) {
				((Shield) part).addRegenBonus(p.value);	
			}
			return false;
		}
	},
	Capacity {
		@Override
		public boolean canApply(ShipPart part, PercentValue p) {
			if (part.getItemType() == Item.Shield) {
				((Shield) part).addCapacityBonus(p.value);
			}
			return false;
		}
	},
	;
	@Override
	public String getName() {
		return toString();
	}
	@Override
	public void apply(PercentValue p) {
	}
}
