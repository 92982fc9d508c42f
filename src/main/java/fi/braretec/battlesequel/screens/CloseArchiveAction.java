/*
 * Click action for the archive list's close button; it calls close(false) on the list screen.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class CloseArchiveAction implements ClickAction {
   final ArchiveListScreen archive;
   final ArchivesScreen screen;

   CloseArchiveAction(ArchiveListScreen archive, ArchivesScreen screen) {
      this.archive = archive;
      this.screen = screen;
   }

   @Override
   public final void onClick() {
      // The close button only closes the list screen.
      this.archive.close(false);
   }
}
