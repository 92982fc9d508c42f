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
      StationScreen.access$1500(this.screen, true);
      StationScreen.access$1000(this.screen, 0.3F);
   }

   @Override
   public final void onReset() {
      // Hides panels through the shared instance rather than the stored screen.
      FloatingTextManager.clearAll();
      PlayScreen.gameOver = true;
      StationScreen.getInstance().setPanelsHidden(true);
   }
}
