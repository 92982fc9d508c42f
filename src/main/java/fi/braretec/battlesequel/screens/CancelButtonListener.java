/*
 * Click handler for the new game screen's cancel button: it clears the screen's active flag and
 * sets confirmed to false, closing without accepting.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class CancelButtonListener implements ClickAction
{
    final NewGameScreen screen;
    
    CancelButtonListener(final NewGameScreen newGameScreen) {
        super();
        this.screen = newGameScreen;
    }
    
    @Override
    public final void onClick() {
        NewGameScreen.deactivate(this.screen, false);
        NewGameScreen.reject(this.screen, false);
    }
}
