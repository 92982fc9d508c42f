/*
 * Steers a homing missile on each update without the base movement: it burns one frame of fuel,
 * explodes once the fuel runs out, and otherwise turns toward a live, enabled enemy target or
 * flies straight on. Velocity eases toward a speed along the missile's heading, and the particle
 * timer spawns an exhaust trail behind it every tenth of a second. The target is read before the
 * fuel check, so it must be set.
 */
package com.lorvitro.battlestation.managers;

import com.lorvitro.battlestation.PlayScreen;
import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.FighterSteering;
import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.math.MathHelper;

final class HomingMissileBehavior extends MovementBehavior 
{

	@Override
	public final void update(float stepTime, Particle p)
	{
		Bullet missile = (Bullet) p;
		
		final float MAXSPEEDFIRST = 110f;
		final float MAXSPEEDSLOW = 80f;
		final float MAXSPEEDFAST = 60;
		
		// gradually scale missile for popping effect
		missile.scale = missile.easedScale += stepTime * (0.8f - missile.easedScale) * 3;
		
		float bulletAngle = missile.angle;
		float diffX = missile.target.getX() - missile.x;
		float diffY = missile.target.getY() - missile.y;
		missile.lifeFrames--;
		
		if(missile.lifeFrames < 0)
		{
			// missile is out of fuel
			p.alive = false;
			missile.target = null;
			
			PlayScreen.shieldManager.spawnExplosion(missile.x, missile.y, 12);
		}
		else
		{
			// track only a living, enabled enemy target
			boolean hasTarget = missile.target.getHealth() > 0;
			// A target counts only if it has health, belongs to another faction and is not
			// disabled; otherwise the missile flies straight along its heading.
			hasTarget = missile.side != missile.target.faction && hasTarget ? true : false;
			hasTarget = missile.target.isDisabled() ? false : hasTarget;
			
			float missileVelocityX = 0, missileVelocityY = 0;
			
			if(hasTarget)
			{
				// tracker has locked a target
				float targetAngle = MathUtils.atan2(diffY, diffX) * MathUtils.radiansToDegrees;
				float angleDiff = MathHelper.angleDifference(targetAngle, FighterSteering.normalizeAngle(bulletAngle));
				// The turn equals the angle difference times the step times 10, clamped to 4
				// degrees: 30 degrees at a step of 1/60 gives 5, which is clamped to 4.
				float angleCorrection = (angleDiff + bulletAngle - bulletAngle) * stepTime * 10f;
				float absDiffX = Math.abs(diffX);
				float absDiffY = Math.abs(diffY);
				// The top speed is 110 per axis, lowered to 80 on any axis where the target is
				// within 20 units.
				float maxSpeedX = MAXSPEEDFIRST;
				float maxSpeedY = MAXSPEEDFIRST;
				
				// slow down when close to the target
				if(absDiffX < 20) maxSpeedX = MAXSPEEDSLOW;
				else if(absDiffX < 10) maxSpeedX = MAXSPEEDFAST;
				
				if(absDiffY < 20) maxSpeedY = MAXSPEEDSLOW;
				else if(absDiffY < 10) maxSpeedY = MAXSPEEDFAST;
				
				if(angleCorrection > 4)
					angleCorrection = 4;
				else if(angleCorrection < -4)
					angleCorrection = -4;
				
				missile.angle += angleCorrection;
				
				// The target velocity uses the heading from before this update's turn.
				float targetVelocityX = maxSpeedX * MathUtils.cosDeg(bulletAngle);
				float targetVelocityY = maxSpeedY * MathUtils.sinDeg(bulletAngle);
				
				// Velocity closes the gap to the target velocity by 3 times the step on each
				// update.
				missileVelocityX = p.velocityX + ((targetVelocityX - p.velocityX) * stepTime * 3);
				missileVelocityY = p.velocityY + ((targetVelocityY - p.velocityY) * stepTime * 3);
			}
			else
			{
				// tracker has no target - fly straight
				float baseVelocityX = MAXSPEEDFIRST * MathUtils.cosDeg(bulletAngle);
				float baseVelocityY = MAXSPEEDFIRST * MathUtils.sinDeg(bulletAngle);
				
				missileVelocityX = p.velocityX + ((baseVelocityX - p.velocityX) * stepTime * 3);
				missileVelocityY = p.velocityY + ((baseVelocityY - p.velocityY) * stepTime * 3);
			}
			
				
			p.velocityX = missileVelocityX;
			p.velocityY = missileVelocityY;
			p.x += missileVelocityX * stepTime;
			p.y += missileVelocityY * stepTime;
			
			// Spawn a trail particle every ~0.1 seconds
			p.timer += stepTime;
			if(p.timer > 0.1f)
			{
				p.timer = 0;
				float trailVelX = p.velocityX;
				float trailVelY = p.velocityY;
				// The trail points backward and starts 0.05 seconds of travel behind the missile;
				// its side is Blue when the target is Red, and Red otherwise.
				float trailAngle = p.angle + 180;
				com.lorvitro.battlestation.ai.Side trailSide = (missile.target.faction == Side.Red) ? Side.Blue : Side.Red;
				PlayScreen.shieldManager.spawnTrail(p.x - trailVelX * 0.05f, p.y - trailVelY * 0.05f, trailAngle, trailVelX, trailVelY, trailSide);
			}
		}
	}

}
