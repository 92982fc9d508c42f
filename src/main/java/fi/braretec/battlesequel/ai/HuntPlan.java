/*
 * Cooldown state that picks the most expensive Blue ship costing over 150, other than the station,
 * and passes it to a scan dialog stage.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

final class HuntPlan extends AbstractCooldownState {
    private BattleEntity target;

    @Override
    protected final float cooldownDuration() {
        return 180.0F;
    }

    @Override
    public final void setTarget(BattleEntity entity) {
        this.entities.add(entity);
    }

    @Override
    public final void start() {
        super.start();
        // Clears the old pick so the next isReady search starts fresh.
        this.target = null;
    }

    @Override
    public final boolean isReady() {
        // Once setTarget has added anything, this plan never reports ready.
        if (this.entities.size == 0) {
            for (BattleEntity entity : PlayScreen.spawner
                    .getShips(Side.Blue)) {
                if (entity.getCost() > 150 && !(entity == PlayScreen.station)) {
                    // The strict comparison keeps the first of equal costs; with costs 200 then
                    // 500, target ends as the 500 ship.
                    if (target == null)
                        target = entity;
                    else if (target.getCost() < entity.getCost())
                        target = entity;
                }
            }
            if (target != null)
                return true;
        }
        return false;
    }

    @Override
    protected final AiState createNextState() {
        return new ScanDialogStage(target);
    }

}
