/*
 * Moves the particle and eases its scale toward 1: from 0 with a step of 0.1, it grows to 0.3.
 */
package com.lorvitro.battlestation.managers;

import fi.braretec.framework.graphics.particles.Particle;

final class ScaleEaseBehavior extends MovementBehavior 
{

    @Override
    public final void update(float stepTime, Particle p)
    {
        super.update(stepTime, p);
        p.scale = p.easedScale += stepTime * (1f - p.easedScale) * 3;
    }

}
