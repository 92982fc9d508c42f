/*
 * Circles a leader entity: while the leader lives, every 0.2 seconds it picks a point on a 50-unit
 * circle around the leader, ahead of the ship's current bearing, and steers there. When the leader
 * is within 300 units and the main weapon has a target within 250, each update is handed to the
 * entity's pool handle instead.
 */
package com.lorvitro.battlestation.ai;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.FighterSteering;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.framework.Game;
import fi.braretec.framework.math.MathHelper;
import fi.braretec.framework.state.StateHandler;

public final class OrbitAi implements StateHandler<BattleEntity> {
    
    private final FighterSteering controls;
    private final BattleEntity leader;
    private final Turret2 tracker;
    private float timer;
    private float heading;
    
    public OrbitAi(BattleEntity me, BattleEntity target) {
        leader = target;
        controls = me.getBody();
        tracker = me.getMainWeapon();
    }
    
    @Override
    public void exit(BattleEntity current) {
        heading = Game.random.nextInt(360);
    }
    
    @Override
    public void update(BattleEntity me, float deltaTime) {
        Vector2 targetPos = leader.getPosition();
        // A dead or disabled leader clears the ship's target and skips steering.
        if (leader.getHealth() <= 0 || leader.isDisabled()) {
            me.clearTarget();
            return;
        }
        if (me.getPosition().dst2(targetPos) > 90000 || tracker == null || tracker.getTargetPos() == null) {
            timer += deltaTime;
        } else {
            if (tracker.getTargetPos().dst2(me.getPosition()) < 62500) {
                StateHandler<BattleEntity> ai = me.getPoolHandle();
                ai.update(me, deltaTime);
                return;
            }
            timer += deltaTime;
        }
        if (timer > 0.2f) {
            Vector2 myLocation = me.getPosition();
            // Grows with squared distance: 100 units away gives 10000 / 2500 = 4, so heading
            // advances 25 + 32 = 57 degrees.
            float orbitSpeed = myLocation.dst2(targetPos) / 2500;
            // Bearing from leader to ship, moved into 0..360 below.
            heading = MathHelper.angle(targetPos.x, targetPos.y, myLocation.x, myLocation.y);
            if (heading < 0) {
                heading += 360;
            }
            heading += 25 + (orbitSpeed * 8);
            float orbitX = targetPos.x + MathUtils.cosDeg(heading) * 50;
            float orbitY = targetPos.y + MathUtils.sinDeg(heading) * 50;
            controls.setTarget(orbitX, orbitY);
            timer = 0;
        }
    }
    
}
