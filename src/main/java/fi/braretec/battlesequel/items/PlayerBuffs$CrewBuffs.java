package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.items.ShipPart;

/**
 * Crew buffs act on the station's stats through apply, not on a part. For them canApply is always
 * true.
 */
public enum PlayerBuffs$CrewBuffs implements Buff {
	Tools("Engineer Tool"){
		@Override
		public void apply(PercentValue p) {
			// Adds to the running total, so every application stacks.
			PlayScreen.station.getStats().engineerBonus+= p.value;
		}
	},
	Rifle("海军步枪"){
		@Override
		public void apply(PercentValue p) {
			PlayScreen.station.getStats().marineBonus+= p.value;
		}
	},
	Jetpack("飞行员喷气背包"){
		@Override
		public void apply(PercentValue p) {
			PlayScreen.station.getStats().pilotBonus+= p.value;
		}
	},
	Beaker("科学烧杯"){
		@Override
		public void apply(PercentValue p) {
			PlayScreen.station.getStats().scientistBonus+= p.value;
		}
	},
	;
	private String name;
	private PlayerBuffs$CrewBuffs(String name) {
		this.name  = name;
	}
	@Override
	public String getName() {
		return name;
	}
	@Override
	public boolean canApply(ShipPart item, PercentValue p) {
		return true;
	}
}
