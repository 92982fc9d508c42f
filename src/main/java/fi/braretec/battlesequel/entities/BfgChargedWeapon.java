/*
 * A laser turret that, after the base turret update, adds ten charge per second of delta to its
 * BFG for each update it is firing.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.LaserTurret;

final class BfgChargedWeapon extends LaserTurret {
	final BFG owner2;

	public BfgChargedWeapon(BFG bfg, BattleEntity o) {
		super(o);
		this.owner2 = bfg;
		beamOffset = 3;
	}

	@Override
	public final void update(float delta) {
		super.update(delta);
		if (firing) {
			owner2.charge += 10*delta;
		}
	}
}
