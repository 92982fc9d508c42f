/*
 * Steers toward the main weapon's target plus lead, clamped into the arena; if the target stays
 * the same for over 5 seconds it sends the ship to a random point and pauses its steering for one
 * second.
 */
package com.lorvitro.battlestation.ai;

import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.framework.Game;
import fi.braretec.framework.state.StateHandler;

public final class StallRecoveryAi implements StateHandler<BattleEntity> {
    
    private float stallTime;
    /**
     * Compared by reference, so a new Vector2 counts as a new target even at the same coordinates.
     */
    private Vector2 lastTarget;
    private float teleportCooldown;
    
    public StallRecoveryAi() {
    }
    
    @Override
    public void exit(BattleEntity e) {
        stallTime = 0;
    }
    
    @Override
    public void update(BattleEntity me, float deltaT) {
        Turret2 weapon = me.getMainWeapon();
        Vector2 goal = weapon.getTargetPos();
        if (goal == null) return;
        if (lastTarget == null) {
            lastTarget = goal;
        } else if (goal != lastTarget) {
            lastTarget = goal;
            stallTime = 0;
        } else {
            stallTime += deltaT;
            if (stallTime > 5) {
                // same target for too long: head for a random point for a second
                stallTime = 0;
                // x falls in 40..470 and y in 50..830, with no clamping.
                me.getBody().setTarget(Game.random.nextFloat() * ArenaBounds.maxX + 40, Game.random.nextFloat() * ArenaBounds.maxY + 50);
                teleportCooldown = 1;
                return;
            }
        }
        // While the cooldown runs, the random point is left in place as the steering target.
        if (teleportCooldown > 0) {
            teleportCooldown -= deltaT;
            return;
        }
        float targetX = goal.x;
        float targetY = goal.y;
        if (weapon.isTrackingEnabled()) {
            targetX += weapon.getLeadX();
            targetY += weapon.getLeadY();
        }
        if (targetX > ArenaBounds.maxX) targetX = ArenaBounds.maxX;
        if (targetX < ArenaBounds.minX) targetX = ArenaBounds.minX;
        if (targetY > ArenaBounds.maxY) targetY = ArenaBounds.maxY;
        if (targetY < ArenaBounds.minY) targetY = ArenaBounds.minY;
        me.getBody().setTarget(targetX, targetY);
    }
    
    /**
     * Clears only the stall time; the remembered target and the cooldown stay.
     */
    public void reset() {
        stallTime = 0;
    }
}
