/*
 * Click action for the results screen's share button: builds a message with the last result's
 * credits and a store link, then passes it to the platform share call.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickAction;

final class ShareListener implements ClickAction {
    final ResultsScreen screen;

    ShareListener(ResultsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick() {
        // The first platform flag that is set picks the link, and if neither is set this default
        // stays.
        String url = "http://links.example/app1";
        if (Battlestation.isAmazon) {
            url = "http://links.example/app2";
        } else if (Battlestation.isNonGoogleBuild) {
            url = "http://links.example/app3";
        }
        String msg = "I just scored " + ResultsScreen.stats.credits + " in Battlestation! Get it: " + url;
        Game.getInstance().platform.share(msg);
    }
}
