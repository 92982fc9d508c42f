/*
 * Exit listener set by PopupOpener; whenever the archives screen exits, whatever its flag and
 * code, it refreshes the station screen's battle state.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ExitListener;

final class PopupCloseListener implements ExitListener {
   final PopupOpener outer;

   PopupCloseListener(PopupOpener opener) {
      super();
      this.outer = opener;
   }

   @Override
   public final void onExit(boolean continueGame, int code) {
      this.outer.screen.updateBattleState();
   }
}
