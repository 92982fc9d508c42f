/*
 * Spawn methods take a Bullet from the pool, set its transform, animation, velocity, damage in
 * value, side, attack priority and one shared behavior, then play a sound. update runs every
 * bullet's behavior, drops dead bullets and re-centers each remaining hitbox on its sprite, so
 * collision checks made after it see current positions. checkShipCollisions passes a hostile
 * bullet's damage through the entity's shields, then its intact secondary items, then its hull,
 * and explode picks the hit effect. load must run before any spawn, since it fetches the
 * animations and stores the per-Side bolt and orb animations that spawnBolt and spawnOrb read.
 */
package com.lorvitro.battlestation.managers;

import com.lorvitro.battlestation.PlayScreen;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter2;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.managers.Bullet.BulletType;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.graphics.particles.AnimatedParticle;
import fi.braretec.framework.graphics.particles.Behavior;
import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.ScreenComponent;
import fi.braretec.framework.graphics.particles.SpriteManager;

/**
 * Pools bullets, moves them and resolves their collisions.
 */

public final class BulletManager extends SpriteManager implements ScreenComponent<PlayScreen>
{
	/**
	 * One behavior instance serves every bullet of a kind; the behaviors keep no fields, so
	 * per-bullet state (timer, scale, lifeFrames) lives on the particle.
	 */
	protected static Behavior orbBehavior = new FadeOutBehavior();
	protected static Behavior boltBehavior = new FastFadeOutBehavior();
	protected static Behavior plasmaBehavior = new ScaleEaseBehavior();
	protected static Behavior missileBehavior = new HomingMissileBehavior();
	
	// animations
	protected Animation boltAnim1, boltAnim2, plasmaAnim, missileAnim;
	protected Animation ballAnim1, ballAnim2, ballAnim3, projectileAnim;
	
	// offsets
	protected float boltOffsetX, boltOffsetY, plasmaOffsetX, plasmaOffsetY;
	protected float missileOffsetX, missileOffsetY, orbOffsetX, orbOffsetY;
	protected float projectileOffsetY, projectileOffsetX;
	
	public BulletManager()
	{
		// The pool creates Bullet objects, and every cast from a particle to Bullet in this class
		// relies on that.
		super(false, 50, new BulletPool());
	}
	
	// checks every bullet against the given entity
	public final void checkShipCollisions(BattleEntity e)
	{
		// Damage goes to shields, then intact secondary items, then the hull.
		for(Particle par : particles)
		{
			Bullet bullet = (Bullet) par;
			
			collision:
			if(e.collides(bullet.hitBox))
			{
				BattleEntity entity = e;
				
				// Same-faction bullets pass through; only the alive check at the end of the loop
				// still applies to them.
				if(bullet.side != entity.faction)
				{
					// shields absorb damage first
					Array<Shield> layers = entity.getShields();
					// remaining starts at the bullet's damage, and each shield's return value is
					// what passes on. Example: value 30, the first shield returns 12, so 12 goes
					// to the next shield, then to the items or the hull.
					int remaining = bullet.value;
					
					if(layers != null)
					{
						for(Shield shield : layers)
						{
							// Low shields are skipped and absorb nothing.
							if(!shield.isLow())
								remaining = shield.absorbDamage(bullet.x, bullet.y, remaining);
							
							if(remaining <= 0)
								break;
						}
					}
					// The reduced damage is written back, so a bullet that survives this entity
					// carries only the leftover into later checks.
					bullet.value = remaining;
					
					if(remaining <= 0)
					{
						// projectile absorbed by shield — no further interaction.
						bullet.alive = false;
						// Leaves the labeled block; the alive check at the end of the loop then
						// removes the bullet.
						break collision;
					}
					
					// Item-level collision: unless the bullet targets the hull, intact items are hit before the hull
					boolean hasSlots = entity.getSecondaryItems().size > 0;							
					// Bullets with priority 船体 skip the item pass and go straight to the hull
					// test; entities with no secondary items skip it too.
					if((bullet.strategy.attackPriority!= TargetStrategy.AttackPriority.船体) && hasSlots)
					{
						boolean checkedItems = false;
						boolean hitItem = false;
						for(ShipPart part : entity.getSecondaryItems())
						{
							if(!part.isDestroyed())
							{
								// Set as soon as one intact part exists, whether or not the bullet
								// is inside it.
								checkedItems = true;
								if(part.getBounds().contains(bullet.x, bullet.y))
								{
									// Only the first intact part whose bounds contain the bullet
									// point is hit, and it takes the shield-reduced damage.
									part.takeDamage(remaining);
									explode(bullet, bullet.side);
									bullet.alive = false;
									hitItem = true;
									break;
								}
							}
						}
						if(hitItem)
							break collision;
						
						// intact items that were missed keep the shot off the hull
						if(checkedItems)
							break collision;
					}
					
					// Hull collision
					if(entity.isActive() && entity.getBounds().contains(bullet.x, bullet.y))
					{
						// The hull is hit only when the entity is active and its bounds contain
						// the bullet point; otherwise the bullet stays alive and is tested again
						// on the next call.
						bullet.alive = false;
						explode(bullet, bullet.side);
						e.takeDamage(remaining);
					}
				}
			}
			
			// remove if we had a collision
			if(!bullet.alive)
				particles.remove();
		}
	}
	
	// destroys the fighter when an enemy bullet touches it
	public final void collideWithTarget(Fighter2 enemy)
	{
		// Any enemy bullet overlapping the fighter destroys it, whatever the damage; the bullet
		// itself is not marked dead here.
		for(Particle par : particles)
		{
			Bullet bullet = (Bullet) par;
			if(bullet.side != enemy.side && enemy.collides(bullet.hitBox))
			{
				enemy.destroy();
			}
		}
	}
	
	@Override
	public final void update(float stepTime)
	{
		for(Particle par : particles)
		{
			// The behavior moves the particle and may clear alive when it leaves the arena, fades
			// out or runs out of fuel.
			par.update(stepTime);
			
			if(!par.isAlive())
				particles.remove();
			else
			{
				// update hitbox position
				AnimatedParticle sprite = (AnimatedParticle) par;
				
				Rectangle hitBox = sprite.getHitBox();
				
				// Centers the hitbox on the sprite: with a width of 8 at x 100, position.x becomes
				// 96.
				hitBox.position.x = sprite.x - hitBox.width / 2f;
				hitBox.position.y = sprite.y - hitBox.height / 2f;
			}
		}
	}	
	
	/** Fires a plasma bolt. */
	public final void spawnPlasma(float x, float y, float rot, float vx, float vy, int daMaGe, Side side, AttackPriority priority)
	{
		// No timer is set for plasma, and ScaleEaseBehavior never fades, so plasma ends only on a
		// hit or when it leaves the arena.
		Bullet bullet = (Bullet) particles.obtain();
		
		bullet.setTransform(x, y, 0, 0, rot);
		bullet.setAnimation(plasmaAnim);
		bullet.setOrigin(plasmaOffsetX, plasmaOffsetY);
		
		bullet.velocityX = vx;
		bullet.velocityY = vy;
		bullet.setBehavior(plasmaBehavior);
		bullet.value = daMaGe;
		bullet.side = side;
		bullet.strategy.attackPriority = priority;
		bullet.type = BulletType.Plasma;
		
		GameSound.plasma.play();
	}
	
	public final void spawnBolt(float x, float y, float rot, float vx, float vy, int daMaGe, float duration, Side side, AttackPriority priority)
	{
		Bullet bullet = (Bullet) particles.obtain();
		
		bullet.setTransform(x, y, 1f, 1f, rot);
		
		// Side.boltAnim is assigned in load, so load must have run before this.
		bullet.setAnimation(side.boltAnim);
		bullet.setOrigin(boltOffsetX, boltOffsetY);
		
		bullet.velocityX = vx;
		bullet.velocityY = vy;
		// duration is the fade budget that FastFadeOutBehavior drains at 150 per second.
		bullet.timer = duration;
		bullet.setBehavior(boltBehavior);
		bullet.value = daMaGe;
		bullet.side = side;
		bullet.strategy.attackPriority = priority;
		bullet.type = BulletType.Bolt;
		
		GameSound.Bolter.play();
	}
	
	/** Fires a projectile. */
	public final void spawnProjectile(float x, float y, float rot, float vx, float vy, int daMaGe, float duration, Side side, AttackPriority priority) 
	{
		Bullet bullet = (Bullet) particles.obtain();
		
		bullet.setTransform(x, y, 1f, 1f, rot);
		
		bullet.setAnimation(projectileAnim);
		bullet.setOrigin(projectileOffsetX, projectileOffsetY);
		
		bullet.velocityX = vx;
		bullet.velocityY = vy;
		bullet.timer = duration;
		// Projectiles use the bolt fade-out behavior, so their duration counts down exactly as a
		// bolt's does.
		bullet.setBehavior(boltBehavior);
		bullet.value = daMaGe;
		bullet.side = side;
		bullet.strategy.attackPriority = priority;
		bullet.type = BulletType.Projectile;
		
		GameSound.Projectile.play();
	}
	
	public final void spawnOrb(float x, float y, float rot, float vx, float vy, int daMaGe, float duration, Side side, AttackPriority priority)
	{
		Bullet bullet = (Bullet) particles.obtain();
		
		bullet.setTransform(x, y, 0.7f, 0.7f, rot);
		
		// Side.ballerAnim is assigned in load.
		bullet.setAnimation(side.ballerAnim);
		bullet.setOrigin(orbOffsetX, orbOffsetY);
		
		bullet.velocityX = vx;
		bullet.velocityY = vy;
		bullet.timer = duration; // lifetime
		// FadeOutBehavior drains this at 130 per second, so orbs last longer than bolts with the
		// same duration.
		bullet.setBehavior(orbBehavior);
		bullet.value = daMaGe;
		bullet.side = side;
		bullet.strategy.attackPriority = priority;
		bullet.type = BulletType.Orb;
		
		GameSound.Orb.play();
	}
	
	/** Fires a homing missile. */
	public final void spawnMissile(float x, float y, float rot, float vx, float vy, int fuel, int daMaGe, Side side, AttackPriority priority, BattleEntity target)
	{
		Bullet bullet = (Bullet) particles.obtain();
		
		bullet.setTransform(x, y, 0, 0, rot);
		bullet.setAnimation(missileAnim);
		bullet.setOrigin(missileOffsetX, missileOffsetY);
		
		bullet.velocityX = vx;
		bullet.velocityY = vy;
		bullet.timer = 0; // trail timer
		// Fuel becomes the frame budget that HomingMissileBehavior counts down: fuel 100 gives 55,
		// so the missile lasts 56 updates and then explodes.
		bullet.lifeFrames = (int) (fuel * 0.55f);
		bullet.setBehavior(missileBehavior);
		// The missile behavior reads target on every update, so target must not be null.
		bullet.target = target;
		bullet.value = daMaGe;
		bullet.side = side;
		bullet.strategy.attackPriority = priority;
		bullet.type = BulletType.Missile;
		
		GameSound.Missile.play();
	}
	
	/**
	 * Spawns a type-specific hit effect at the bullet's position.
	 */
	private static void explode(Bullet bullet, Side side)
	{
		// Missiles get an explosion of 12, plasma gets sparks of 5, and every other type gets a
		// hit of 2 that is passed the side.
		if(bullet.type == BulletType.Missile)
			PlayScreen.shieldManager.spawnExplosion(bullet.x, bullet.y, 12);
		else if(bullet.type == BulletType.Plasma)
			PlayScreen.shieldManager.spawnSparks(bullet.x, bullet.y, 5);
		else
			PlayScreen.shieldManager.spawnHit(bullet.x, bullet.y, 2, side);
	}
	
	@Override
	public final void load()
	{
		// bolt sprites
		boltAnim1 = Game.assets.getAnimation("bolt1");
		boltAnim2 = Game.assets.getAnimation("bolt2");
		
		// Each origin offset comes from the height of the animation's first frame.
		boltOffsetX = boltAnim1.getFrameHeight(0);
		boltOffsetY = boltAnim1.getFrameHeight(0);
		
		// plasma sprite
		plasmaAnim = Game.assets.getAnimation("plasma");
		plasmaOffsetX = plasmaAnim.getFrameHeight(0);
		plasmaOffsetY = plasmaAnim.getFrameHeight(0);
		
		// missile sprite
		missileAnim = Game.assets.getAnimation("missile");
		missileOffsetX = missileAnim.getFrameHeight(0);
		missileOffsetY = missileAnim.getFrameHeight(0);
		
		// baller sprites
		ballAnim1 = Game.assets.getAnimation("ball1");
		ballAnim2 = Game.assets.getAnimation("ball2");
		ballAnim3 = Game.assets.getAnimation("ball3");
		orbOffsetX = ballAnim1.getFrameHeight(0);
		orbOffsetY = ballAnim1.getFrameHeight(0);
		
		// projectile sprite
		projectileAnim = Game.assets.getAnimation("projectile1");
		projectileOffsetX = projectileAnim.getFrameHeight(0);
		projectileOffsetY = projectileAnim.getFrameHeight(0);
		
		// weapon animations per side
		Side.Blue  .boltAnim = boltAnim1;
		Side.Blue  .ballerAnim    = ballAnim1;
		Side.Red   .boltAnim = boltAnim2;
		Side.Red   .ballerAnim    = ballAnim2;
		Side.Race1 .boltAnim = boltAnim2;
		Side.Race2 .boltAnim = boltAnim2;
		Side.Race3 .boltAnim = boltAnim2;
		Side.Race4 .boltAnim = boltAnim2;
		Side.Race1 .ballerAnim    = ballAnim2;
		Side.Race2 .ballerAnim    = ballAnim2;
		Side.Race3 .ballerAnim    = ballAnim3;
		Side.Race4 .ballerAnim    = ballAnim2;
	}
}
