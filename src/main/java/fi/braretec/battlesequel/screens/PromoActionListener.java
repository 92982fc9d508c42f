package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.Game;

/**
 * Acts only when siteUrl is set. It posts the promo-code check and opens either siteUrl or a
 * chosen link.
 */
final class PromoActionListener implements fi.braretec.framework.screen.ClickAction {
    final PromoDialog dialog;

    PromoActionListener(PromoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick() {
        if (Battlestation.siteUrl != null) {
            Game.postRunnable(new PromoCodeRunnable(this));
            if (Battlestation.soundEnabled) {
                Game.getInstance().platform.openUrl(Battlestation.siteUrl);
            } else {
                // promoImageUrl by default, promoButtonText when skipIntro is set, and promoText
                // only when debugMode is set and skipIntro is not.
                String link = Battlestation.promoImageUrl;
                if (Battlestation.isAmazon) {
                    link = Battlestation.promoButtonText;
                } else if (Battlestation.isNonGoogleBuild) {
                    link = Battlestation.promoText;
                }

                // The literal string "null" counts as absent, as does a null reference, and both
                // fall back to siteUrl.
                if (link != null && !"null".equals(link)) {
                    Game.getInstance().platform.openLink(link);
                } else if (Battlestation.siteUrl != null) {
                    Game.getInstance().platform.openUrl(Battlestation.siteUrl);
                }
            }
        }

    }
}
