/*
 * Click action that switches the station screen to the shuttle bay view: it sets the global
 * game-over flag, resets the screen, marks the shuttle view active, refreshes it and adds the
 * cancel button.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;
import fi.braretec.framework.screen.ClickAction;

final class PauseAction implements ClickAction {
   final StationScreen screen;

   PauseAction(StationScreen stationScreen) {
      super();
      this.screen = stationScreen;
   }

   @Override
   public final void onClick() {
      PlayScreen.gameOver = true;
      screen.reset();
      screen.shuttleViewActive = true;
      screen.shuttleBayView.refresh();
      screen.addActor(screen.cancelButton);
   }
}
