package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.Turret2;

/**
 * An entity bound to a snatcher turret. Its death does nothing, it has no main weapon and it costs
 * 0.
 */
class PilotSnatcher$1 extends BattleEntity
{
    final PilotSnatcherTurret snatcher;
    
    PilotSnatcher$1(final PilotSnatcherTurret snatcher, final String name, final Side side) {
        super(name, side);
        this.snatcher = snatcher;
    }
    
    @Override
    protected final void onDeath() {
    }
    
    @Override
    public final Turret2 getMainWeapon() {
        // Callers must handle a null main weapon.
        return null;
    }
    
    @Override
    public final int getCost() {
        return 0;
    }
}
