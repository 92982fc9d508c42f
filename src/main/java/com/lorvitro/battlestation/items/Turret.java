/*
 * Base for turrets: a radius-10 hit circle, ShipPriority.最近 and AttackPriority.船体 as strategy
 * defaults, and the Short mode. It accepts only AttackPriority.炮塔, and it manages facing itself.
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.entities.BattleEntity;

public abstract class Turret extends Turret2 {
	protected Mode mode ;
	public Turret(BattleEntity ship) {
		super(ship, 10);	
		requestRetarget(true);
		strategy.shipPriority = ShipPriority.最近;
		strategy.attackPriority = AttackPriority.船体;
		// With rotating off, ItemBase.update() stops overwriting facing with heading plus
		// aimAngle.
		rotating = false;
		mode = Mode.Short;
	}
	/** The turret's range class. */
	public enum Mode {
		Short
	}

	@Override
	public final boolean acceptsPriority(AttackPriority p) {
		return p == AttackPriority.炮塔;
	}
}
