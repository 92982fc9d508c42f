/*
 * Holds start and end points, two radii, a speed and targeting state for a BattleEntity; getGap
 * gives the point distance minus a radius term.
 */
package com.lorvitro.battlestation.managers;

import com.lorvitro.battlestation.entities.BattleEntity;

public final class TargetDistance {
    public float startX, startY, endX, endY, speed;
    float radiusA, radiusB, lastX, lastY, offsetX, offsetY, lastDistance;
    public BattleEntity target;
    public boolean active;

    public final float getGap() {
        float dx = this.endX - this.startX;
        float dy = this.endY - this.startY;
        float gap = (float) Math.sqrt(dx * dx + dy * dy);
        // The term is sqrt(|radiusA² − radiusB²|): points (0,0) and (3,4) are 5 apart, radii 5 and
        // 3 give 4, so the gap is 1.
        return this.radiusA < this.radiusB ?
                gap - (float) Math.sqrt(Math.abs(this.radiusA * this.radiusA - this.radiusB * this.radiusB)):
                gap - (float) Math.sqrt(this.radiusA * this.radiusA - this.radiusB * this.radiusB);
    }
}
