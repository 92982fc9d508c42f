/*
 * Chase steering driven by the main weapon's target. Time alternates between an offset phase,
 * where every 0.2 seconds the ship aims for a point 200 units beside the target plus lead, and a
 * direct phase once stallTimer passes 2, lasting until stallTimer exceeds retargetInterval.
 * Leaving the arena resets stallTimer, returning to the clamped offset phase.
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

public final class PursuitAi implements StateHandler<BattleEntity> {
    private final FighterSteering controls;
    private final Turret2 tracker;
    /**
     * Upper end of the direct phase; the default 4.5 gives a cycle of about 2 seconds offset, then
     * 2.5 direct.
     */
    private float retargetInterval;
    private float moveTimer;
    private float stallTimer;
    private float headingOffset;
    /**
     * Updates since the side was last picked; after 1000 a new side is drawn.
     */
    private int tickCount;
    
    public PursuitAi(BattleEntity me) {
        randomizeHeading();
        controls = me.getBody();
        tracker = me.getMainWeapon();
        retargetInterval = 4.5f;
    }
    
    @Override
    public void exit(BattleEntity current) {
        // nothing special to do
    }
    
    @Override
    public void update(BattleEntity me, float deltaTime) {
        moveTimer += deltaTime;
        // Both timers run even with no target, so a target that appears after 2 seconds starts in
        // the direct phase.
        stallTimer += deltaTime;
        tickCount++;
        if (tickCount > 1000) {
            randomizeHeading();
        }
        Vector2 targetPos = tracker.getTargetPos();
        if (targetPos != null) {
            if (stallTimer > 2) {
                // head straight for the target
                float meTargetX = targetPos.x;
                float meTargetY = targetPos.y;
                controls.setTarget(meTargetX, meTargetY);
                controls.cancelAim();
                
                if (stallTimer > retargetInterval) {
                    stallTimer = 0;
                }
                
                // Outside the arena the cycle restarts, so the next updates use clamped offset
                // targets instead of a straight line.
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
                // Bearing to the target plus ±90 degrees, so the 200-unit offset lands to one side
                // of it.
                float src = MathHelper.angleBetween(me.getPosition(), targetPos) + headingOffset;
                VectorMath.project(MathHelper.temp, src, false, 200);
                float meTargetX = MathHelper.temp.x;
                float meTargetY = MathHelper.temp.y;
                
                if (tracker.isTrackingEnabled()) {
                    meTargetX += tracker.getLeadX();
                    meTargetY += tracker.getLeadY();
                }
                
                // keep the target inside the arena
                if (meTargetX > ArenaBounds.maxX) meTargetX = ArenaBounds.maxX;
                if (meTargetX < ArenaBounds.minX) meTargetX = ArenaBounds.minX;
                if (meTargetY > ArenaBounds.maxY) meTargetY = ArenaBounds.maxY;
                if (meTargetY < ArenaBounds.minY) meTargetY = ArenaBounds.minY;
                
                controls.setTarget(meTargetX, meTargetY);
            }
        }
    }
    
    /**
     * With the interval at 0, stallTimer resets on the same update it first exceeds 2, so each
     * direct chase lasts one update.
     */
    public void disableRetarget(float chance) {
        retargetInterval = 0;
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
