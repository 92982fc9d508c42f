/*
 * Click action for the results screen's rate button, which hands the request to the platform
 * layer's rateApp call.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickAction;

final class RateListener implements ClickAction {
    final ResultsScreen screen;

    RateListener(ResultsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick() {
        Game.getInstance().platform.rateApp();
    }
}
