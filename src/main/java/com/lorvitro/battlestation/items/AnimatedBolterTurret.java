/*
 * A turret on the Turret base that fires bolts and draws the faction's bolter side animation
 * rotated to its facing. upgrade derives its reload, damage and range from a level.
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.PlayScreen;
import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.Renderer;

public final class AnimatedBolterTurret extends Turret {
	private final Animation animation;

	public AnimatedBolterTurret(BattleEntity ship) {
		super(ship);
		this.setSlots(this.slots);
		this.setAimRadius(150.0F);
		this.animation = Item.Bolter.getSideAnimation(ship.faction);
	}

	@Override
	protected final int getProjectileSpeed() {
		return 200;
	}

	@Override
	protected final void fire() {
		// Fires only when the target lies within range, comparing squared distances. The bolt
		// travels at 200 along the facing, which matches getProjectileSpeed.
		if (!(this.targetPos.dst2(this.position) > this.rangeSquared)) {
			float s = 200.0F;
			float x = MathUtils.cosDeg(this.facing) * s;
			float y = MathUtils.sinDeg(this.facing) * s;
			PlayScreen.effectManager.spawnBolt(this.position.x, this.position.y, this.facing, x, y, this.damage, this.range, this.side2, this.attackPriority);
		}
	}

	@Override
	public final void draw(Renderer spriteBatch) {
		spriteBatch.draw(this.animation, 0.0F, this.position.x, this.position.y, this.facing);
	}

	@Override
	public final Item getItemType() {
		return Item.Bolter;
	}

	@Override
	public final void upgrade(int nextLevel) {
		// Level 5 gives a reload of 0.33 - 5/55 ≈ 0.239, damage 22 and range 225.
		this.setReloadBase(0.33F - (float)nextLevel / 55.0F);
		this.setBaseDamage(2 * nextLevel + 12);
		this.setRange(5 * nextLevel + 200);
	}
}
