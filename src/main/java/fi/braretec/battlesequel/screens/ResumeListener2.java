/*
 * Start-button action that marks the current wave as started and removes the start button; if
 * there is no current wave, it does nothing and the button stays.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class ResumeListener2 implements ClickAction {
   final StationScreen screen;

   ResumeListener2(StationScreen stationScreen) {
      this.screen = stationScreen;
   }

   @Override
   public final void onClick() {
     if (screen.currentWave2 != null){
      screen.currentWave2.setStarted(true);
      this.screen.removeActor(screen.startButton);}
   }
}
