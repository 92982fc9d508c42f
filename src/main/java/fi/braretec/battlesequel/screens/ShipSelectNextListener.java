/*
 * Click handler for the > button: it advances the ship selection index, wrapping from the last
 * ship back to 0, and re-highlights the choice.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class ShipSelectNextListener implements ClickAction
{
    final ShipSelectScreen screen;
    
    ShipSelectNextListener(final ShipSelectScreen shipSelectScreen) {
        super();
        this.screen = shipSelectScreen;
    }
    
    @Override
    public final void onClick() {
        ++this.screen.selectedIndex;
        // With no ships the index becomes 0, and highlightSelected returns early.
        if (this.screen.selectedIndex >= this.screen.ships.size) {
            this.screen.selectedIndex = 0;
        }
        this.screen.highlightSelected();
    }
}
