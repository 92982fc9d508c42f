/*
 * Throttled arrive steering: at most once per half second it reads the main weapon's target, holds
 * position once within the radius, and otherwise steers toward that target clamped into
 * ArenaBounds.
 */
package com.lorvitro.battlestation.ai;

import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.FighterSteering;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.framework.state.StateHandler;

public final class ArriveAi implements StateHandler<BattleEntity> {
    private final float radius;
    /**
     * Squared once so update can compare against dst2 without a square root; a distance of 30
     * gives 900.
     */
    private final float radiusSquared;
    private float timer;
    /**
     * Only ever set to true here, so the first decision always moves and later ones depend on
     * distance alone.
     */
    private boolean wasMoving;
    
    public ArriveAi(float distance) {
        radius = distance;
        radiusSquared = radius * radius;
    }
    
    @Override
    public void exit(BattleEntity current) {
    }
    
    @Override
    public void update(BattleEntity current, float deltaTime) {
        timer += deltaTime;
        if (timer < 0.5f) return;
        // Reset to zero rather than reduced by 0.5, so leftover time is dropped and decisions come
        // at most every half second.
        timer = 0;
        Turret2 tracker = current.getMainWeapon();
        Vector2 targetPos = tracker.getTargetPos();
        if (targetPos == null) return;

        FighterSteering controls = current.getBody();
        if (current.getPosition().dst2(targetPos) < radiusSquared && wasMoving) {
            controls.holdPosition();
        } else {
            // keep the target inside the arena
            wasMoving = true;
            float targetX = targetPos.x;
            float targetY = targetPos.y;
            if (targetX > ArenaBounds.maxX) targetX = ArenaBounds.maxX;
            if (targetX < ArenaBounds.minX) targetX = ArenaBounds.minX;
            if (targetY > ArenaBounds.maxY) targetY = ArenaBounds.maxY;
            if (targetY < ArenaBounds.minY) targetY = ArenaBounds.minY;
            controls.setTarget(targetX, targetY);
        }
    }

}
