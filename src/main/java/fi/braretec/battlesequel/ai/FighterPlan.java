/*
 * Cooldown state that gathers reported fighters, becomes ready once six are held and then hands
 * over to an evasive stage.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;

import fi.braretec.battlesequel.entities.Shuttle;

final class FighterPlan extends AbstractCooldownState {

    @Override
    protected final float cooldownDuration() {
        return 300.0F;
    }

    @Override
    public final void setTarget(BattleEntity entity) {
        //only add fighters
        if (entity instanceof Fighter && !(entity instanceof Shuttle))
            this.entities.add(entity);
    }

    @Override
    public final boolean isReady() {
        //at least 6 ships
        return this.entities.size >= 6;
    }

    @Override
    protected final AiState createNextState() {
        return new EvasiveStage();
    }

}
