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
        // Spawns effect 35 at the derelict and raises its body count by one.
        PlayScreen.shieldManager.spawnExplosion(this.behavior.addon3.entity.getX(), this.behavior.addon3.entity.getY(), 35);
        this.behavior.addon3.entity.adjustBody(this.behavior.addon3.entity.getCount() + 1);
    }
}
