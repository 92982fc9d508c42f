/*
 * Dialog callback that forwards to an optional inner callback first; on finish it clears the
 * play-screen flags, and on reset it hides the station panels and sets the game-over flag, unlike
 * GameEventListener, which resets the screen.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;

final class PauseListener implements Callback {
   final StationScreen screen;
   final Callback listener;

   PauseListener(StationScreen stationScreen, Callback callback) {
      super();
      this.screen = stationScreen;
      this.listener = callback;
   }

   @Override
   public final void onFinish() {
      if (this.listener != null) {
         this.listener.onFinish();
      }

      PlayScreen.resetFlags();
   }

   @Override
   public final void onReset() {
      if (this.listener != null) {
         this.listener.onReset();
      }

      this.screen.setPanelsHidden(true);
      PlayScreen.gameOver = true;
   }
}
