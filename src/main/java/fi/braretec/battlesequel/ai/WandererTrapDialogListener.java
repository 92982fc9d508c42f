package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.PlayScreen;
import fi.braretec.battlesequel.screens.Callback;

final class WandererTrapDialogListener implements Callback {

    final WandererTrapBehavior behavior;

    WandererTrapDialogListener(WandererTrapBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onFinish() {
        // Spawns effect 35 at the derelict and deals one more damage than its health, destroying it.
        PlayScreen.shieldManager.spawnExplosion(this.behavior.addon3.entity.getX(), this.behavior.addon3.entity.getY(), 35);
        this.behavior.addon3.entity.takeDamage(this.behavior.addon3.entity.getHealth() + 1);
    }
}
