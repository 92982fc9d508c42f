/*
 * Works like FadeOutBehavior but drains 150 per second, so a timer of 150 lasts about 0.87 seconds
 * before the particle dies below 20.
 */
package com.lorvitro.battlestation.managers;

import fi.braretec.framework.graphics.particles.Particle;

final class FastFadeOutBehavior extends MovementBehavior 
{

    @Override
    public final void update(float stepTime, Particle p)
    {
        super.update(stepTime, p);

         // fade out progressively
        p.timer -= stepTime * 150;
        p.view.alpha = Math.min(1f, p.timer / 100f);
        if(p.timer < 20f)
            p.alive = false;
    }

}
