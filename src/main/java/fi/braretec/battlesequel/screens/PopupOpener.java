/*
 * Click action that starts a transition from the station screen to a new ArchivesScreen, sets the
 * global paused flag and registers a PopupCloseListener, so the battle state is refreshed when
 * that screen exits.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;
import fi.braretec.framework.screen.ClickAction;

/**
 * Opens popup screen
 *
 */
final class PopupOpener implements ClickAction {
   final StationScreen screen;

   PopupOpener(StationScreen stationScreen) {
      this.screen = stationScreen;
   }

   @Override
   public final void onClick() {
      ArchivesScreen popupScreen = new ArchivesScreen(screen);
      screen.startTransition("", 1, popupScreen);
      
      PlayScreen.paused = true;
      screen.setResultListener(new PopupCloseListener(this));
   }
}
