/*
 * Fixed-aim bolter on Turret2 that deals 10 damage every 0.3 s out to 250, with a 20-degree arc.
 * Lead tracking is off, so it aims at the target's current position; it draws nothing itself and
 * upgrade changes nothing.
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.PlayScreen;
import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.framework.graphics.Renderer;

public final class BolterTurret2 extends Turret2 {
	public BolterTurret2(BattleEntity ship) {
		super(ship, 0);
		this.setReloadBase(0.3F);
		this.setBaseDamage(10);
		this.setAimRadius(20.0F);
		this.setRange(250);
		this.trackingEnabled = false;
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
		return Item.Bolter;
	}

	@Override
	protected final void fire() {
		if (!(this.targetPos.dst2(this.position) > this.rangeSquared)) {
			float s = 200.0F;
			float x = MathUtils.cosDeg(this.facing) * s;
			float y = MathUtils.sinDeg(this.facing) * s;
			PlayScreen.effectManager.spawnBolt(this.position.x, this.position.y, this.facing, x, y, this.damage, this.range, this.side2, this.attackPriority);
		}
	}

	@Override
	public final void upgrade(int nextLevel) {
	}

	@Override
	public final boolean acceptsPriority(AttackPriority priority) {
		// When enemy turrets pick parts, this one is chosen only under AttackPriority.船体. In a
		// random-priority pick it counts as none of the three part kinds.
		return priority == AttackPriority.船体;
	}
}
