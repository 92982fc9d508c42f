/*
 * Composite steering state that owns its own PursuitAi and StallRecoveryAi and, every half second,
 * checks the main weapon's target distance to decide which one runs.
 */
package com.lorvitro.battlestation.ai;

import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.framework.state.StateHandler;

/**
 * Switches between recovery within 200 units of the target and pursuit beyond that. It starts in
 * recovery; exit or a range change sets active again.
 */
public final class ProximityAi implements StateHandler<BattleEntity> {
    private final PursuitAi pursuit;
    private final StallRecoveryAi recovery;
    private StateHandler<BattleEntity> active;
    private float timer;
    private boolean inRange = true;
    
    public ProximityAi(BattleEntity me) {
        pursuit = new PursuitAi(me);
        // With a zero interval the pursuit's direct chase lasts a single update before its stall
        // timer resets.
        pursuit.disableRetarget(0);
        recovery = new StallRecoveryAi();
        active = recovery;
    }
    
    @Override
    public void exit(BattleEntity current) {
        inRange = true;
        if (inRange) {
            recovery.reset();
            active = recovery;
        } else {
            active = pursuit;
        }
    }
    
    @Override
    public void update(BattleEntity me, float deltaTime) {
        // The active state runs every update; range checks come only on the half-second tick.
        active.update(me, deltaTime);
        timer += deltaTime;
        if (timer > 0.5f) {
            timer = 0;
            // Called on every tick, so the recovery's stall time restarts about every half second
            // while driven from here.
            recovery.reset();
            Turret2 tracker = me.getMainWeapon();
            Vector2 targetPos = tracker.getTargetPos();
            if (targetPos != null) {
                boolean wasInRange = inRange;
                // 40000 is 200 squared; with no target the previous range state is kept.
                inRange = targetPos.dst2(me.getPosition()) < 40000;
                if (wasInRange != inRange) {
                    recovery.reset();
                    if (inRange) {
                        active = recovery;
                    } else {
                        active = pursuit;
                    }
                }
            }
        }
    }
    
}
