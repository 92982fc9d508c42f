/*
 * Tutorial dialog callback for the research button, in the same pattern as TimedOpenListener.
 * Events go to an optional inner callback first. On reset it resets the screen, re-adds the
 * button, marks research unlocked and shows a tutorial box with an arrow. On finish it marks
 * research unlocked and gives the button its real click action.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;
import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.screen.ClickAction;

/**
 * Tekee herätteen, että panel voidaan klikata
 *
 */
final class TimedOpenListenerB implements Callback {
   final ClickAction callback;
   final Callback listener;
   final StationScreen screen;

   TimedOpenListenerB(StationScreen stationScreen, Callback callback, ClickAction action) {
      this.screen = stationScreen;
      this.listener = callback;
      this.callback = action;
   }

   @Override
   public final void onFinish() {
      if (this.listener != null) {
         this.listener.onFinish();
      }
      
      // merkkaa, että nyt on enabloidaanab research nappi klikattavaksi
      Battlestation.saveGame.researchUnlocked = 1;
      this.screen.researchButton.setClickAction(this.callback);
   }

   @Override
   public final void onReset() {
      if (this.listener != null) {
         this.listener.onReset();
      }

      PlayScreen.gameOver = true;
      screen.reset();
      screen.addActor(screen.researchButton);
      // Unlike TimedOpenListener's reset, the unlock is saved here already, before the tutorial is
      // finished.
      Battlestation.saveGame.researchUnlocked = 1;
      FloatingTextManager.clearAll();
      // The box sits 80 and the arrow 40 along y from the button, with the arrow at rotation -90.
      FloatingTextManager.showTutorialBox(Battlestation.texts.get(714), 
            screen.researchButton.getX(), 
            screen.researchButton.getY() + 80.0F)
            .addArrow(screen.researchButton.getX(), 
                  screen.researchButton.getY() + 40.0F, -90.0F, 0.4F);
   }
}
