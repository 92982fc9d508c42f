/*
 * Callback that scans the boss's items and stores a Carrier part as its fighter bay.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.managers.Callback;

final class BossItemListener implements Callback {
    final UnknownBoss boss;


    BossItemListener(UnknownBoss unknownBoss) {
        this.boss = unknownBoss;
    }

    @Override
    public void execute() {
        // Link a fighter bay if needed.
        for (ShipPart part : boss.getItems()) {
            // With several carriers the last one found wins; with none, fighterBay is left as it
            // was.
            if (part instanceof Carrier) {
                boss.fighterBay = (Carrier) part;
            }
        }
    }
}
