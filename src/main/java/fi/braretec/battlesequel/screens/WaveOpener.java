/*
 * Click action that, unless boarding is active on the station screen, opens an OptionsScreen for
 * the given music player through a transition and sets the global paused flag.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;
import fi.braretec.battlesequel.ai.BattleMusicPlayer;
import fi.braretec.framework.screen.ClickAction;

/**
 * Opens wave info screen
 *
 */
final class WaveOpener implements ClickAction {
   final BattleMusicPlayer wave;
   final StationScreen screen;

   WaveOpener(StationScreen stationScreen, BattleMusicPlayer wave) {
      super();
      this.screen = stationScreen;
      this.wave = wave;
   }

   @Override
   public final void onClick() {
      if (!this.screen.boardingActive) {
         // The local screen shadows the field; this.screen still means the station screen.
         OptionsScreen screen = new OptionsScreen(this.screen, this.wave);
         this.screen.startTransition("", 3245, screen);
         PlayScreen.paused = true;
      }
   }
}
