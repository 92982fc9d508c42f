/*
 * Locks a ship onto a chosen enemy: the constructor points the main weapon and every Turret2 item
 * at it, and each update runs the pool handle, or a fallback StallRecoveryAi, then clears the
 * target once the enemy is dead or disabled.
 */
package com.lorvitro.battlestation.ai;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.framework.state.StateHandler;

public final class TargetingAi implements StateHandler<BattleEntity> {
    
    private StallRecoveryAi fallback;
    private final BattleEntity target;
    
    public TargetingAi(BattleEntity pTarget, BattleEntity chosen) {
        target = chosen;
        pTarget.getMainWeapon().setTargetShip(target);
        
        StateHandler<BattleEntity> fighterAi = pTarget.getPoolHandle();
        // The fallback is created only if no pool handle exists at construction; update reads the
        // handle again each time.
        if (fighterAi == null) {
            fallback = new StallRecoveryAi();
        }
        
        // aim every turret of the ship at the chosen target
        Array<ShipPart> items = pTarget.getItems();
        for (int i = 0; i < items.size; i++) {
            ShipPart part = items.get(i);
            if (part instanceof Turret2) {
                ((Turret2) part).setTargetShip(target);
            }
        }
    }
    
    @Override
    public void exit(BattleEntity current) {
    }
    
    @Override
    public void update(BattleEntity enemyShip, float deltaTime) {
        StateHandler<BattleEntity> fighterAi = enemyShip.getPoolHandle();
        if (fighterAi == null) {
            fighterAi = fallback;
        }
        fighterAi.update(enemyShip, deltaTime);
        // Checked after steering, so the final update still runs the fighter state.
        if (target.getHealth() <= 0 || target.isDisabled()) {
            enemyShip.clearTarget();
        }
    }
    
}
