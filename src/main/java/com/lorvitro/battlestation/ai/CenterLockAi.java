/*
 * Lines the ship up at x 240, then turns it toward -90 degrees in steps of at most 0.5, and once
 * within a degree calls setPosition(0, 0) within 5 units of y 450 and setPosition(0, -7)
 * otherwise.
 */
package com.lorvitro.battlestation.ai;

import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.FighterSteering;

import fi.braretec.framework.state.StateHandler;

public final class CenterLockAi implements StateHandler<BattleEntity> {
    private final FighterSteering controls;
    
    public CenterLockAi(BattleEntity me) {
        controls = me.getBody();
    }
    
    @Override
    public void exit(BattleEntity current) {
        // nothing to do here
    }
    
    @Override
    public void update(BattleEntity me, float deltaTime) {
        float targetMaxTurn = 0.5f;
        float targetMinTurn = -0.5f;
        Vector2 meLocation = me.getPosition();
        // Within 5 units of x 240 counts as centered; until then the ship is steered along x while
        // its y target sits 5 below its current y.
        boolean centered = Math.abs(meLocation.x - 240) < 5;
        if (!centered) {
            controls.setTarget(240, meLocation.y - 5);
        } else {
            float rotation = me.getRotation();
            
            controls.stopMoving();
            
            // turn towards -90 degrees, at most 0.5 per update
            float turn = (-90 - rotation) * deltaTime * 2;
            if (turn > targetMaxTurn) turn = targetMaxTurn;
            if (turn < targetMinTurn) turn = targetMinTurn;
            
            // The new rotation is rotation + turn, and the check below reuses that sum instead of
            // reading the rotation back.
            me.setRotation(rotation + turn);
            
            // once aimed, hold still near y = 450, otherwise nudge towards it
            if (Math.abs(rotation + turn + 90) < 1) {
                float targetY = 450;
                if (Math.abs(meLocation.y - targetY) < 5) {
                    controls.setPosition(0, 0);
                } else {
                    controls.setPosition(0, -7);
                }
            }
        }
    }
    
}
