/*
 * Click action for the results screen's OK button, which switches the game to the screen
 * registered as "menu".
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickAction;

final class OkListener implements ClickAction {
    final ResultsScreen screen;

    OkListener(ResultsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick() {
        Game.getInstance().showScreen("menu");
    }
}
