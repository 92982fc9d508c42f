/*
 * Equipment with a zero-radius hit circle, an aim radius of 360 and a range of 2000. It never
 * fires, draws nothing, ignores upgrades and accepts no attack priority.
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.framework.graphics.Renderer;

public final class TargetSystemModule extends Turret2 {
	public TargetSystemModule(BattleEntity ship ) {
		super(ship, 0);
		setAimRadius(360);
		setRange(2000);
	}
	@Override
	public void draw(Renderer r) {}
	@Override
	protected int getProjectileSpeed() {
		return 200;
	}
	@Override
	public Item getItemType() {
		return Item.TargetSystem ;
	}
	@Override
	public boolean acceptsPriority(AttackPriority p) {
		return false;
	}
	@Override
	protected void fire() {}
	@Override
	public void upgrade(int lv) {
		
	}

}
