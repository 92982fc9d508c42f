package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.Game;
import fi.braretec.shared.Services.PromoCodes;

/**
 * Queued by PromoActionListener; when run, and only while the game is online and a promo label is
 * set, it builds a PromoCodes client and checks that label with it.
 */
final class PromoCodeRunnable implements Runnable {
    final PromoActionListener listener;

    PromoCodeRunnable(PromoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (!Game.offline && Battlestation.promoLabel != null) {
            PromoCodes codes = new PromoCodes("YOUR_APP_ID", "YOUR_APP_SECRET");

            try {
                codes.check(Battlestation.promoLabel);
            } catch (Exception e) {
            }
        }

    }
}
