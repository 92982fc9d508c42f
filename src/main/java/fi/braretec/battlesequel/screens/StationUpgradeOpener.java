/*
 * Click action that opens a StationPopup on its Upgrade tab through a screen transition, sets the
 * global paused flag and registers a StationUpgradeCloseListener, so the battle state is refreshed
 * when the popup exits.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;
import fi.braretec.framework.screen.ClickAction;

final class StationUpgradeOpener implements ClickAction {
   final StationScreen screen;

   StationUpgradeOpener(StationScreen stationScreen) {
      super();
      this.screen = stationScreen;
   }

   @Override
   public final void onClick() {
      StationPopup popup = new StationPopup(this.screen, StationPopup.TabType.Upgrade);
      this.screen.startTransition("", 1, popup);
      PlayScreen.paused = true;
      this.screen.setResultListener(new StationUpgradeCloseListener(this));
   }
}
