package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;

final class GameStateListener implements Callback {
   final StationScreen screen;

   GameStateListener(StationScreen stationScreen) {
      super();
      this.screen = stationScreen;
   }

   @Override
   public final void onFinish() {
      // The closing dialog is over: the end plays out in fast forward, from a game-over timer of
      // 0.3.
      this.screen.fastForward = true;
      this.screen.gameOverTimer = 0.3F;
   }

   @Override
   public final void onReset() {
      // Hides panels through the shared instance rather than the stored screen.
      FloatingTextManager.clearAll();
      PlayScreen.gameOver = true;
      StationScreen.getInstance().setPanelsHidden(true);
   }
}
