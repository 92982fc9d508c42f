/*
 * A Turret that draws the faction missile sprite at its position. On fire(), it spawns a missile
 * at speed 50 along facing through the effect manager, unless the target lies beyond range 500.
 * upgrade(level) shortens the reload and raises the damage.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.Renderer;

public final class MissileTurret extends Turret {

	private final Animation beamAnimation;

	public MissileTurret(BattleEntity ship) {
		super(ship);
		// The faction's Item.Missile sprite, drawn on every frame as the turret itself.
		beamAnimation = Item.Missile.getSideAnimation(ship.faction);
		setAimRadius(120);
		setSlots(slots);
		setRange(500);
		trackingEnabled = false;
	}

	@Override
	public final void draw(Renderer renderer) {
		renderer.drawRotated(beamAnimation, 0, position.x, position.y, facing);
	}

	@Override
	public final void upgrade(int level) {
		// Example: level 4 gives a reload of 2 - 4/20 = 1.8 and a damage of 100 + 20 = 120.
		setReloadBase(2 - ((float) level) / 20);
		setBaseDamage(100 + level * 5);
	}

	@Override
	public final Item getItemType() {
		return Item.Missile;
	}

	@Override
	protected final int getProjectileSpeed() {
		return 50;
	}

	@Override
	protected final void fire() {
		if (targetPos.dst2(position) > rangeSquared) {
			return;
		}
		// Speed 50 matches getProjectileSpeed, so keep them equal. The launch above is skipped
		// when targetPos.dst2(position) exceeds rangeSquared.
		float vx = 50 * MathUtils.cosDeg(facing);
		float vy = 50 * MathUtils.sinDeg(facing);
		PlayScreen.effectManager.spawnMissile(position.x, position.y, facing, vx, vy, range, damage, side2, attackPriority, targetShip);
	}

}
