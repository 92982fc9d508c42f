/*
 * On click, blocks the options popup's input, clears the saved game and asks the game to show the
 * screen registered as "menu".
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.Game;

final class NewGameListener implements fi.braretec.framework.screen.ClickAction {
    final OptionsScreen screen;

    NewGameListener(OptionsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick() {
        this.screen.setInputBlocked(true);
        Battlestation.saveGame.clearGame();
        Game.getInstance().showScreen("menu");
    }
}
