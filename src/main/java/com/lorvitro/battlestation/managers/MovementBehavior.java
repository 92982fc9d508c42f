/*
 * Moves a particle by its velocity each step and kills it once it is more than 100 units outside
 * the arena on either axis; the fade and scale behaviors call it first.
 */
package com.lorvitro.battlestation.managers;

import com.lorvitro.battlestation.ai.ArenaBounds;
import fi.braretec.framework.graphics.particles.Behavior;
import fi.braretec.framework.graphics.particles.Particle;

public class MovementBehavior implements Behavior
{
	protected MovementBehavior() { }
	
	@Override
	public void update(float stepTime, Particle p)
	{
		p.x += p.velocityX * stepTime;
		p.y += p.velocityY * stepTime;
		
		// mark for removal if out of bounds
		if(p.x > ArenaBounds.maxX + 100 || p.x < -100)
			p.alive = false;
		if(p.y > ArenaBounds.maxY + 100 || p.y < -100)
			p.alive = false;
	}
}
