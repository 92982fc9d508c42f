/*
 * Idle roaming: with a target it re-aims every 2 seconds at a point 50 units from the target on
 * the ship's side, kept at y 600 or more; without one it picks a random point every 3 seconds, and
 * it does the same at the 2-second tick when already within about 14 units.
 */
package com.lorvitro.battlestation.ai;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.framework.Game;
import fi.braretec.framework.math.MathHelper;
import fi.braretec.framework.state.StateHandler;

public final class WanderAi implements StateHandler<BattleEntity> {
    private float wanderTimer;
    
    public WanderAi() {
    }

    @Override
    public void exit(BattleEntity current) {
        wanderTimer = 0;
    }

    @Override
    public void update(BattleEntity me, float deltaTime) {
        Turret2 tracker = me.getMainWeapon();
        Vector2 meTargetPos = tracker.getTargetPos();
        wanderTimer += deltaTime;
        // Stays true only when a timer expired with no target, or with a target closer than about
        // 14 units.
        boolean needWander = true;
        if (meTargetPos != null) {
            if (wanderTimer > 2) {
                wanderTimer = 0;
                // 200 is a squared distance, so very close means under about 14.1 units.
                boolean veryClose = me.getPosition().dst2(meTargetPos) < 200;
                if (!veryClose) {
                    float src = MathHelper.angle(meTargetPos.x, meTargetPos.y, me.getX(), me.getY());
                    float meTargetX = meTargetPos.x + MathUtils.cosDeg(src) * 50;
                    float meTargetY = meTargetPos.y + MathUtils.sinDeg(src) * 50;
                    if (meTargetX > ArenaBounds.maxX) meTargetX = ArenaBounds.maxX;
                    if (meTargetX < ArenaBounds.minX) meTargetX = ArenaBounds.minX;
                    if (meTargetY > ArenaBounds.maxY) meTargetY = ArenaBounds.maxY;
                    // The lower y limit is 600 rather than ArenaBounds.minY, so with maxY 780 the
                    // point ends in 600..780.
                    if (meTargetY < 600) meTargetY = 600;
                    me.getBody().setTarget(meTargetX, meTargetY);
                    needWander = false;
                }
            } else {
                needWander = false;
            }
        } else {
            if (wanderTimer > 3) {
                wanderTimer = 0;
            } else {
                needWander = false;
            }
        }
        // pick a random point with y between 700 and 1200
        if (needWander) {
            // x falls in 40..470.
            me.getBody().setTarget(Game.random.nextFloat() * ArenaBounds.maxX + 40, 700.0f + Game.random.nextFloat() * 500);
        }
    }
}
