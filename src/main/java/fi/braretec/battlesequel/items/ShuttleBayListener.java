/*
 * Lifecycle listener bound to a shuttle bay and its station. When the bay is destroyed it clears
 * the station's overlay, and docking does nothing.
 */
package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.LifecycleListener;

final class ShuttleBayListener implements LifecycleListener {
    final ShuttleBay bay;
    final BattleEntity station;

    ShuttleBayListener(ShuttleBay bay, BattleEntity station) {
        this.bay = bay;
        this.station = station;
    }

    @Override
    public final void onDestroyed() {
        station.getOverlay();
        station.clearOverlay();
    }

    @Override
    public final void onDocked() {

    }
}
