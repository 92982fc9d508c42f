/*
 * Hangar idle cycle: after 10 seconds the ship is stopped each update, and after 15 it is sent to
 * a random point in its faction's band before the timer restarts near zero.
 */
package com.lorvitro.battlestation.ai;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.FighterSteering;
import com.lorvitro.battlestation.items.Hangar;

import fi.braretec.framework.Game;
import fi.braretec.framework.state.StateHandler;

public final class SpawnAi implements StateHandler<BattleEntity> {
    private final Hangar hangar;
    private final FighterSteering controls;
    private float spawnTimer;
    
    public SpawnAi(Hangar myHangar, FighterSteering myControl) {
        hangar = myHangar;
        controls = myControl;
    }
    
    @Override
    public void exit(BattleEntity current) {
        // start just below the 15 second launch threshold
        spawnTimer = 14;
    }
    
    @Override
    public void update(BattleEntity ship, float deltaTime) {
        spawnTimer += deltaTime;
        if (spawnTimer > 10) {
            controls.stopMoving();
            if (spawnTimer > 15) {
                // Blue heads for y 220 (minY + 200) and others for 580 (maxY - 200); Race4 ends at
                // 380.
                float targetHeight = (ship.faction == Side.Blue ? ArenaBounds.minY + 200 : ArenaBounds.maxY - 200);
                if (ship.faction == Side.Race4) {
                    targetHeight -= 200;
                }
                float randomNumber = Game.random.nextFloat();
                // Restarting at 0..1 leaves about 14 to 15 seconds until the next launch.
                spawnTimer = randomNumber;
                // x falls in 50..460, and y in targetHeight..targetHeight + 150.
                float randomXTarget = Game.random.nextFloat() * (ArenaBounds.maxX - 20) + 50;
                float randomYTarget = targetHeight + Game.random.nextFloat() * 150;
                controls.setTarget(randomXTarget, randomYTarget);
            }
        }
    }
    
}
