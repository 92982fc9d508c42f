/*
 * Cancel action for the shuttle bay view: it clears the play-screen flags, leaves the shuttle
 * view, removes the cancel button, restores the play buttons and deselects in the bay view,
 * reversing what PauseAction set up.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;
import fi.braretec.framework.screen.ClickAction;

final class ResumeAction2 implements ClickAction {
   final StationScreen screen;

   ResumeAction2(StationScreen stationScreen) {
      super();
      this.screen = stationScreen;
   }

   @Override
   public final void onClick() {
      PlayScreen.resetFlags();
      this.screen.shuttleViewActive = false;
      this.screen.removeActor(this.screen.cancelButton);
      this.screen.showPlayButtons();
      this.screen.shuttleBayView.deselect();
   }
}
