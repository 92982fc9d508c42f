/*
 * A Turret2 weapon with no sprite of its own. Each fire() spawns a plasma bolt through the effect
 * manager, at speed 200 along facing, with no range check before launch. upgrade(level) sets the
 * reload and damage from the level.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.framework.graphics.Renderer;

public final class Plasma extends Turret2 {

	public Plasma(BattleEntity ship) {
		super(ship, 0);
		setReloadBase(1);
		setBaseDamage(135);
		setAimRadius(10);
	}

	@Override
	public final void draw(Renderer renderer) {
		// Plasma are invisible - their projectiles aren't
	}

	@Override
	public final boolean acceptsPriority(AttackPriority priority) {
		return false;
	}

	@Override
	public final void upgrade(int level) {
		// Example: level 0 gives a reload of 1.6 and a damage of 101, and level 6 gives 1.3 and
		// 131.
		setReloadBase(1.6f - ((float) level) / 20);
		setBaseDamage(101 + level * 5);
	}

	@Override
	protected final void fire() {
		// Speed 200 matches getProjectileSpeed(), so keep the two equal.
		float vx = 200 * MathUtils.cosDeg(facing);
		float vy = 200 * MathUtils.sinDeg(facing);
		PlayScreen.effectManager.spawnPlasma(position.x, position.y, facing, vx, vy, damage, side2, attackPriority);
	}

	@Override
	public final Item getItemType() {
		return Item.Plasma;
	}

	@Override
	protected final int getProjectileSpeed() {
		return 200;
	}
}
