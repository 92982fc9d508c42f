/*
 * Click handler for the < button: it steps the selection index back, wrapping from 0 to the last
 * ship, and re-highlights the choice.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class ShipSelectPrevListener implements ClickAction
{
    final ShipSelectScreen screen;
    
    ShipSelectPrevListener(final ShipSelectScreen shipSelectScreen) {
        super();
        this.screen = shipSelectScreen;
    }
    
    @Override
    public final void onClick() {
        --this.screen.selectedIndex;
        // With an empty list this gives -1; highlightSelected then returns before it uses the
        // index.
        if (this.screen.selectedIndex < 0) {
            this.screen.selectedIndex = this.screen.ships.size - 1;
        }
        this.screen.highlightSelected();
    }
}
