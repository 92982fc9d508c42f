/*
 * Click action whose onClick does nothing, usable wherever a ClickAction is required but no
 * response is wanted.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class NoOpAction implements ClickAction {
   final StationScreen screen;

   NoOpAction(StationScreen stationScreen) {
      super();
      this.screen = stationScreen;
   }

   @Override
   public final void onClick() {
   }
}
