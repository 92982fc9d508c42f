/*
 * Click action that opens a new ReinforcementsPopup through a screen transition, sets the global
 * paused flag and registers a ReinforcementsCloseListener so the battle state is refreshed when it
 * exits.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;
import fi.braretec.framework.screen.ClickAction;

final class ReinforcementsOpener implements ClickAction {
   final StationScreen screen;

   ReinforcementsOpener(StationScreen stationScreen) {
      super();
      this.screen = stationScreen;
   }

   @Override
   public final void onClick() {
      ReinforcementsPopup popup = new ReinforcementsPopup(this.screen);
      this.screen.startTransition("", 1, popup);
      PlayScreen.paused = true;
      this.screen.setResultListener(new ReinforcementsCloseListener(this));
   }
}
