/*
 * Moves a popup up 15 units per second, lowers its alpha by 0.4 per second and kills it once its
 * age passes 2.
 */
package com.lorvitro.battlestation.managers;

import fi.braretec.framework.graphics.particles.Behavior;
import fi.braretec.framework.graphics.particles.Particle;

final class FadeUpBehavior implements Behavior 
{

	@Override
	public final void update(float stepTime, Particle p)
	{
		p.y += 15f * stepTime;
		p.view.alpha -= 0.4f * stepTime;
		
		if(p.age > 2f)
			p.alive = false;
	}
}
