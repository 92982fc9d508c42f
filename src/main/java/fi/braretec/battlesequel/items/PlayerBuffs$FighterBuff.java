package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;

/**
 * Fighter buffs do their work inside canApply: a Hangar gets the bonus as a side effect, and the
 * result is false for every part. apply does nothing.
 */
public enum PlayerBuffs$FighterBuff implements Buff {
	Engine("战斗机发动机"){
		@Override
		public boolean canApply(ShipPart part, PercentValue p) {
			// Compares the exact type, so a ShuttleBay (Item.ShuttleBay) gets no fighter bonus
			// here.
			if (part.getItemType() == Item.Hangar) {
				((Hangar) part).addHealthBonus(p.value);
			}
			return false;
		}
	},
	Armor("战斗机装甲") {
		@Override
		public boolean canApply(ShipPart part, PercentValue p) {
			if (part.getItemType() == Item.Hangar) {
				((Hangar) part).addDamageBonus(p.value);
			}
			return false;
		}
	},
	Thruster("战斗机推进器") {
		@Override
		public boolean canApply(ShipPart part, PercentValue p) {
			if (part.getItemType() == Item.Hangar) {
				((Hangar) part).addSpeedBonus(p.value);
			}
			return false;
		}
	},
	;
	private String name;
	private PlayerBuffs$FighterBuff(String name) {
		this.name  = name;
	}
	@Override
	public String getName() {
		return name;
	}
	@Override
	public void apply(PercentValue p) {
	}		
}
