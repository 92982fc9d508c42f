/*
 * Chase steering on the main weapon's target that also drives a bound turret's tracking. The
 * offset phase projects a point 200 units beside the target every 0.2 seconds; the direct phase,
 * after stallTimer passes 2, steers at the target with lead, turning tracking off within 50 units
 * and on beyond when the turret was tracking at bind time. Being out of turret range speeds the
 * timer, and leaving the arena resets it.
 */
package com.lorvitro.battlestation.ai;

import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.FighterSteering;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.framework.Game;
import fi.braretec.framework.math.MathHelper;
import fi.braretec.framework.state.StateHandler;
import fi.braretec.framework.math.VectorMath;

public final class TurretChaseAi implements StateHandler<BattleEntity> {
    private final FighterSteering controls;
    private final Turret2 tracker;
    /**
     * Bound separately from tracker; the constructor binds the main weapon, so both start as the
     * same Turret2.
     */
    private Turret2 turret;
    private float retargetInterval;
    private float moveTimer;
    private float stallTimer;
    /**
     * The turret's tracking flag captured at bind time; only when it was set does the direct phase
     * toggle tracking.
     */
    private boolean trailing;
    private float headingOffset;
    private int tickCount;
    
    public TurretChaseAi(BattleEntity me) {
        randomizeHeading();
        controls = me.getBody();
        tracker = me.getMainWeapon();
        bindTurret(tracker);
        retargetInterval = 4.5f;
    }
    
    @Override
    public void exit(BattleEntity current) {
        // nothing special to do
    }
    
    @Override
    public void update(BattleEntity me, float deltaTime) {
        moveTimer += deltaTime;
        tickCount++;
        if (tickCount > 1000) {
            randomizeHeading();
        }
        Vector2 targetPos = tracker.getTargetPos();
        if (targetPos != null) {
            // Runs only while a target exists, so waiting without one does not build toward the
            // direct phase.
            stallTimer += deltaTime;
            if (stallTimer > 2) {
                // head straight for the target, with lead if tracking
                float meTargetX = targetPos.x;
                float meTargetY = targetPos.y;
                // Read before the distance check below toggles tracking, so when tracker and
                // turret are the same object the lead reflects the previous update's choice.
                if (tracker.isTrackingEnabled()) {
                    meTargetX += tracker.getLeadX();
                    meTargetY += tracker.getLeadY();
                }
                
                // Squared distance against the turret's squared range.
                float distance = targetPos.dst2(me.getPosition());
                // Out of range the timer gains six times deltaTime in total: from 2.0 with
                // deltaTime 0.1 it reaches 2.6, ending the direct phase sooner.
                if (distance > turret.getRangeSquared()) {
                    stallTimer += deltaTime * 5;
                } else if (distance < 2500) {
                    if (trailing) {
                        turret.setTrackingEnabled(false);
                    }
                } else {
                    if (trailing) {
                        turret.setTrackingEnabled(true);
                    }
                }
                
                controls.setTarget(meTargetX, meTargetY);
                controls.cancelAim();
                
                if (stallTimer > retargetInterval) {
                    stallTimer = 0;
                }
                
                float x = me.getX();
                float y = me.getY();
                if (x > ArenaBounds.maxX) {
                    stallTimer = 0;
                }
                if (x < ArenaBounds.minX) {
                    stallTimer = 0;
                }
                if (y > ArenaBounds.maxY) {
                    stallTimer = 0;
                }
                if (y < ArenaBounds.minY) {
                    stallTimer = 0;
                }
            } else if (moveTimer > 0.2f) {
                moveTimer = 0;
                
                // offset point around the target, on the side chosen by headingOffset
                MathHelper.temp.x = targetPos.x;
                MathHelper.temp.y = targetPos.y;
                float src = MathHelper.angleBetween(me.getPosition(), targetPos) + headingOffset;
                VectorMath.project(MathHelper.temp, src, false, 200);
                float meTargetX = MathHelper.temp.x;
                float meTargetY = MathHelper.temp.y;
                
                // keep the target inside the arena
                if (meTargetX > ArenaBounds.maxX) meTargetX = ArenaBounds.maxX;
                if (meTargetX < ArenaBounds.minX) meTargetX = ArenaBounds.minX;
                if (meTargetY > ArenaBounds.maxY) meTargetY = ArenaBounds.maxY;
                if (meTargetY < ArenaBounds.minY) meTargetY = ArenaBounds.minY;
                
                // Unlike the direct phase, no lead is added here.
                controls.setTarget(meTargetX, meTargetY);
            }
        } else {
            // With no target the ship is set moving, and stallTimer keeps its value.
            controls.startMoving();
        }
    }
    
    /**
     * Rebinding re-reads the tracking flag, so a turret whose tracking was switched off here is no
     * longer treated as trailing.
     */
    public void bindTurret(Turret2 pTurret) {
        turret = pTurret;
        trailing = turret.isTrackingEnabled();
    }
    
    private void randomizeHeading() {
        if (Game.random.nextBoolean()) {
            headingOffset = -90;
        } else {
            headingOffset = 90;
        }
        tickCount = 0;
    }
}
