/*
 * A turret that launches an orb along its facing whenever its target lies within range, and draws
 * the side animation of its faction at its position. upgrade() derives its range, reload and
 * damage from the slot level.
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.PlayScreen;
import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.Renderer;

public final class BolterTurret extends Turret {

	private final Animation animation;
	/**
	 * setSlots(slots) runs upgrade(1), which gives range 285, a reload factor of about 0.982 and
	 * damage 70. The later setRange(550) replaces that range.
	 */
	public BolterTurret(BattleEntity ship ) {		
		super(ship);
		setSlots(slots);
		setAimRadius(150);
		animation = Item.Bolter.getSideAnimation(ship.faction);
		setRange(550);
	}
	@Override
	protected int getProjectileSpeed() {
		return 170;
	}
	@Override
	protected void fire() {
		if (targetPos.dst2(position) >rangeSquared)
			return;
		float	vx = MathUtils.cosDeg(facing) * 170,
				vy = MathUtils.sinDeg(facing) * 170;
		PlayScreen.effectManager.spawnOrb(position.x, position.y, facing, vx, vy, damage ,range, side2, attackPriority);
	}
	@Override
	public void draw(Renderer r) {
		r.draw(animation, 0, position.x, position.y, facing);
	}

	@Override
	public Item getItemType() {return Item.Orb; }
	@Override
	public void upgrade(int lv) {
		setRange(lv*5+280);
		setReloadBase(1-lv/55f);
		setBaseDamage(lv*5+65);
	}

}
