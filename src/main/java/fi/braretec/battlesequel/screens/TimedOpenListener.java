/*
 * Tutorial dialog callback for the reinforcements button, forwarding each event to an optional
 * inner callback first. On reset it resets the screen, re-adds the button and shows a tutorial box
 * with an arrow at the button. On finish it records the unlock in the save game and gives the
 * button its real click action.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;
import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.screen.ClickAction;

/**
 * Tekee herätteen, että panel voidaan klikata
 *
 */
final class TimedOpenListener implements Callback {
   final ClickAction callback;
   final Callback listener;
   final StationScreen screen;

   TimedOpenListener(StationScreen stationScreen, Callback callback, ClickAction action) {
      this.screen = stationScreen;
      this.listener = callback;
      this.callback = action;
   }

   @Override
   public final void onFinish() {
      if (this.listener != null) {
         this.listener.onFinish();
      }

      Battlestation.saveGame.reinforcementsUnlocked = 1;
      // Until this runs, the button keeps whatever click action it had before; the stored action
      // takes over only once the tutorial finishes.
      this.screen.reinforcementsButton.setClickAction(this.callback);
   }

   @Override
   public final void onReset() {
      if (this.listener != null) {
         this.listener.onReset();
      }

      PlayScreen.gameOver = true;
      screen.reset();
      screen.addActor(screen.reinforcementsButton);
      // Clears earlier floating texts so the new tutorial box is the only one shown.
      FloatingTextManager.clearAll();
      // The box is offset by (180, 15) from the button's position and the arrow by (60, 0).
      FloatingTextManager.showTutorialBox(Battlestation.texts.get(746), 
            screen.reinforcementsButton.getX() + 180.0F, 
            screen.reinforcementsButton.getY() + 15.0F)
            .addArrow(screen.reinforcementsButton.getX() + 60.0F, 
                  screen.reinforcementsButton.getY(), 180.0F, 0.4F);
   }
}
