/*
 * Dialog callback that forwards to an optional inner callback first; on finish it clears the
 * play-screen flags, on reset it sets the global game-over flag and resets the station screen.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;

final class GameEventListener implements Callback {
   final StationScreen screen;
   final Callback listener;

   GameEventListener(StationScreen stationScreen, Callback callback) {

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

      PlayScreen.gameOver = true;
      screen.reset();
   }
}
