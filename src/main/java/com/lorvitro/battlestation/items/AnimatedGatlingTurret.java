/*
 * A turret on the Turret base that sprays projectiles with a small random spread and draws the
 * faction's gatling side animation. upgrade raises damage and range with the level, while the
 * reload stays 0.07.
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.PlayScreen;
import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.Renderer;

public final class AnimatedGatlingTurret extends Turret {
	private final Animation animation;

	public AnimatedGatlingTurret(BattleEntity ship) {
		super(ship);
		this.setSlots(this.slots);
		this.setAimRadius(150.0F);
		this.animation = Item.Gatling.getSideAnimation(ship.faction);
	}

	@Override
	protected final int getProjectileSpeed() {
		return 200;
	}

	@Override
	protected final void fire() {
		if (!(this.targetPos.dst2(this.position) > this.rangeSquared)) {
			float s = 200.0F;
			// The shot angle is the facing plus a uniform offset in [-5, 5) degrees. The spawn
			// call still receives the unjittered facing as its third argument.
			float ang = this.facing + Game.random.nextFloat() * 10.0F - 5.0F;
			float x = MathUtils.cosDeg(ang) * s;
			float y = MathUtils.sinDeg(ang) * s;
			PlayScreen.effectManager.spawnProjectile(this.position.x, this.position.y, this.facing, x, y, this.damage, this.range, this.side2, this.attackPriority);
		}
	}

	@Override
	public final void draw(Renderer spriteBatch) {
		spriteBatch.draw(this.animation, 0.0F, this.position.x, this.position.y, this.facing);
	}

	@Override
	public final Item getItemType() {
		return Item.Gatling;
	}

	@Override
	public final void upgrade(int nextLevel) {
		this.setReloadBase(0.07F);
		// Level 3 gives damage 11 and range 215.
		this.setBaseDamage(2 * nextLevel + 5);
		this.setRange(5 * nextLevel + 200);
	}
}
