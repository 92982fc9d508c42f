/*
 * Turret2 gatling with lead tracking left on, dealing 5 damage every 0.1 s out to 250 with a
 * 25-degree arc. It draws nothing itself and ignores upgrade, so its stats change only through
 * Turret2's level and bonus setters.
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.PlayScreen;
import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.framework.Game;
import fi.braretec.framework.graphics.Renderer;

public final class GatlingTurret extends Turret2 {
	public GatlingTurret(BattleEntity ship) {
		super(ship, 0);
		this.setReloadBase(0.1F);
		this.setBaseDamage(5);
		this.setAimRadius(25.0F);
		this.setRange(250);
	}

	@Override
	public final void draw(Renderer spriteBatch) {
	}

	@Override
	protected final int getProjectileSpeed() {
		return 200;
	}

	@Override
	public final Item getItemType() {
		return Item.Gatling;
	}

	@Override
	protected final void fire() {
		if (!(this.targetPos.dst2(this.position) > this.rangeSquared)) {
			float s = 200.0F;
			// Each shot's heading gets a uniform spread in [-5, 5) degrees, while the unjittered
			// facing is still passed as the third argument.
			float ang = this.facing + Game.random.nextFloat() * 10.0F - 5.0F;
			float x = MathUtils.cosDeg(ang) * s;
			float y = MathUtils.sinDeg(ang) * s;
			PlayScreen.effectManager.spawnProjectile(this.position.x, this.position.y, this.facing, x, y, this.damage, this.range, this.side2, this.attackPriority);
		}
	}

	@Override
	public final void upgrade(int nextLevel) {
	}

	@Override
	public final boolean acceptsPriority(AttackPriority priority) {
		// Targeted by enemy turrets only under AttackPriority.船体.
		return priority == AttackPriority.船体;
	}
}
