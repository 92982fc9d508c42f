/*
 * A launcher with a zero-radius hit circle that fires orbs at speed 200 along its facing. Its
 * stats are fixed in the constructor, because upgrade() changes nothing. It draws nothing itself
 * and accepts only AttackPriority.船体.
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.PlayScreen;
import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.framework.graphics.Renderer;

public final class OrbLauncher extends Turret2 {

	public OrbLauncher(BattleEntity ship) {
		super(ship, 0);
		setReloadBase(0.6f);
		setBaseDamage(20);
		setAimRadius(20f);
		setRange(350);
	}
	@Override
	protected int getProjectileSpeed() {
		return 200;
	}
	@Override
	protected void fire() {
		// Squared distances are compared, which avoids a square root. A target beyond range simply
		// skips the shot.
		if (targetPos.dst2(position)> rangeSquared)
			return;		
		float	vx = MathUtils.cosDeg(facing) * 200,
				vy = MathUtils.sinDeg(facing) * 200;
		PlayScreen.effectManager.spawnOrb(position.x, position.y, facing, vx, vy, damage  ,range, side2, attackPriority);
	}
	@Override
	public void draw(Renderer r) {}
	@Override
	public Item getItemType() {return Item.Orb; }
	@Override
	public void upgrade(int lv) {}

	@Override
	public boolean acceptsPriority(AttackPriority p) {
		return p == AttackPriority.船体;
	}
}
