/*
 * Click action for the archives button: it builds a new ArchiveListScreen, reading the archive
 * entries again, and starts a transition to it from the ArchivesScreen.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class OpenArchiveAction implements ClickAction {
   final ArchivesScreen screen;

   OpenArchiveAction(ArchivesScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void onClick() {
      ArchiveListScreen listScreen = new ArchiveListScreen(this.screen);
      this.screen.startTransition("", 123, listScreen);
   }
}
