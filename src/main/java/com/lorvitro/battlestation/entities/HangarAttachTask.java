/*
 * A deferred loading step: when it runs, it looks up the hangar by its saved id through the
 * spawner. If one exists, it attaches the ship to it and records it as the ship's hangar.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.managers.Callback;

final class HangarAttachTask implements Callback {
    final BattleEntity entity;
    final int hangarId;

    HangarAttachTask(BattleEntity battleEntity, int hangarId) {
        this.entity = battleEntity;
        this.hangarId = hangarId;
    }

    @Override
    public final void execute() {
        Hangar hangar = PlayScreen.spawner.findHangar(this.hangarId);
        if (hangar != null) {
            hangar.onAttached(this.entity);
            this.entity.hangar = hangar;
        }
    }
}
