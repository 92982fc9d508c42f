/*
 * Click handler for the Select button: it marks the ship choice confirmed, then forwards the click
 * to the confirm button passed to ShipSelectScreen.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.ClickAction;

final class ShipSelectOkListener implements ClickAction
{
    final ShipSelectScreen screen;
    final Actor button;
    
    ShipSelectOkListener(final ShipSelectScreen shipSelectScreen, final Actor button) {
        super();
        this.screen = shipSelectScreen;
        this.button = button;
    }
    
    @Override
    public final void onClick() {
        // confirmed is set before the forwarded click, so any code run by that click sees it set.
        this.screen.confirmed = true;
        this.button.click();
    }
}
