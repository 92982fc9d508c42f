/*
 * Repair equipment with a radius-10 hit circle. It records a repair amount from its slot level and
 * accepts no attack priority. It draws nothing, and update() only runs the base positioning.
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.Renderer;

public final class RepairModule extends ItemBase {
	private int repairAmount;
	private final Animation animation;
	private int level2;
	public RepairModule(BattleEntity ship) {
		super(ship, 10);
		animation = Item.Repair.getSideAnimation(ship.faction);
		setSlots(slots);
	}

	@Override
	public void draw(Renderer r) {}

	@Override
	public Item getItemType() {
		return Item.Repair;
	}

	@Override
	public void update(float dt) {
		super.update(dt);
	}
	@Override
	public boolean acceptsPriority(AttackPriority p) {
		return false;
	}

	@Override
	public void upgrade(int lv) {
		// Three points per level: level 2 gives 6, and the constructor's setSlots(1) gives 3.
		repairAmount = lv*3;
		level2 = lv;
	}

}
