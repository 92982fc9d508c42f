/*
 * A Turret2 weapon with no sprite of its own. Each fire() spawns a missile through the effect
 * manager, at speed 50 along facing, carrying the weapon's range, damage, side2, attack priority
 * and targetShip. Reload is 2, damage 100, aim radius 30 and range 450, and upgrades change
 * nothing.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.framework.graphics.Renderer;

public final class Missile extends Turret2 {

	public Missile(BattleEntity ship) {
		super(ship, 0);
		setReloadBase(2);
		setBaseDamage(100);
		setAimRadius(30);
		setRange(450);
	}

	@Override
	public final void draw(Renderer renderer) {
		// Missiles are invisible - their projectiles aren't
	}

	@Override
	public final boolean acceptsPriority(AttackPriority priority) {
		return false;
	}

	@Override
	public final void upgrade(int level) {
		// Missiles can't be upgraded
	}

	@Override
	protected final void fire() {
		// No missile is launched once targetPos.dst2(position) exceeds rangeSquared.
		if (targetPos.dst2(position) > rangeSquared) {
			return;
		}
		// Speed 50 here matches getProjectileSpeed(), so keep the two equal.
		float vx = 50 * MathUtils.cosDeg(facing);
		float vy = 50 * MathUtils.sinDeg(facing);
		PlayScreen.effectManager.spawnMissile(position.x, position.y, facing, vx, vy, range, damage, side2, attackPriority, targetShip);
	}

	@Override
	public final Item getItemType() {
		return Item.Missile;
	}

	@Override
	protected final int getProjectileSpeed() {
		return 50;
	}
}
