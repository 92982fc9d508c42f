package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.Game;

/**
 * Handles the promo dialog's action button: with no siteUrl it does nothing; otherwise it posts a
 * PromoCodeRunnable to the game and then opens either siteUrl itself or a link picked by build
 * flags.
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
            if (Battlestation.promoOpensSiteUrl) {
                Game.getInstance().platform.openUrl(Battlestation.siteUrl);
            } else {
                // googlePlayLink by default, amazonLink when isAmazon is set, and iosLink
                // only when isNonGoogleBuild is set and isAmazon is not.
                String link = Battlestation.googlePlayLink;
                if (Battlestation.isAmazon) {
                    link = Battlestation.amazonLink;
                } else if (Battlestation.isNonGoogleBuild) {
                    link = Battlestation.iosLink;
                }

                // A missing link and the literal text "null" both fall back to siteUrl.
                if (link != null && !"null".equals(link)) {
                    Game.getInstance().platform.openLink(link);
                } else if (Battlestation.siteUrl != null) {
                    Game.getInstance().platform.openUrl(Battlestation.siteUrl);
                }
            }
        }

    }
}
