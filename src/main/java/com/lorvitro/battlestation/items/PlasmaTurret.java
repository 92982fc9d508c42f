/*
 * A Turret that draws the faction plasma sprite and, on each fire(), spawns a plasma bolt at speed
 * 200 along facing through the effect manager. Aim radius is 150 and range 1000. upgrade(level)
 * uses the same reload and damage formula as Plasma.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.Renderer;

public final class PlasmaTurret extends Turret {

	private final Animation shotAnimation;

	public PlasmaTurret(BattleEntity ship) {
		super(ship);
		setSlots(slots);
		setAimRadius(150);
		shotAnimation = Item.Plasma.getSideAnimation(ship.faction);
		setRange(1000);
	}

	@Override
	protected final int getProjectileSpeed() {
		return 200;
	}

	@Override
	protected final void fire() {
		// Create plasma bolt
		float vx = 200 * MathUtils.cosDeg(facing);
		float vy = 200 * MathUtils.sinDeg(facing);
		PlayScreen.effectManager.spawnPlasma(position.x, position.y, facing, vx, vy, damage, side2, attackPriority);
	}

	@Override
	public final void draw(Renderer renderer) {
		renderer.drawRotated(shotAnimation, 0, position.x, position.y, facing);
	}

	@Override
	public final void upgrade(int level) {
		// Example: level 10 gives a reload of 1.6 - 0.5 = 1.1 and a damage of 151.
		setReloadBase(1.6f - ((float) level) / 20);
		setBaseDamage(101 + level * 5);
	}

	@Override
	public final Item getItemType() {
		return Item.Plasma;
	}
}
