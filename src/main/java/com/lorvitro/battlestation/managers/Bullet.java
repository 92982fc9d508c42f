package com.lorvitro.battlestation.managers;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.framework.graphics.particles.AnimatedParticle;

/**
 * Mutable bullet data: type, side, homing target and attack priority.
 */
public final class Bullet extends AnimatedParticle 
{
	/**
	 * Missile is the only type given a target.
	 */
	public enum BulletType { Plasma, Bolt, Projectile, Orb, Missile }

	public BulletType type;
	public Side side;
	/**
	 * Read every update by HomingMissileBehavior; set only by spawnMissile.
	 */
	public BattleEntity target;
	
	public final TargetStrategy strategy = new TargetStrategy();
}
