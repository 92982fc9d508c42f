/*
 * Exit listener set by StationUpgradeOpener that refreshes the station screen's battle state
 * whenever the upgrade popup exits, whatever its arguments.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ExitListener;

final class StationUpgradeCloseListener implements ExitListener {
   final StationUpgradeOpener outer;

   StationUpgradeCloseListener(StationUpgradeOpener opener) {
      super();
      this.outer = opener;
   }

   @Override
   public final void onExit(boolean isWave, int code) {
      this.outer.screen.updateBattleState();
   }
}
