/*
 * Click action wrapping another, with a per-instance done flag guarding the scientist assignment,
 * so repeat clicks on one instance assign once while the wrapped action and finish(true) run on
 * every click.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.framework.screen.ClickAction;

final class OnceAction implements ClickAction {
   final ClickAction callback;
   boolean done;
   final Dialog dialog;
   final StationScreen screen;

   OnceAction(StationScreen stationScreen, ClickAction action, Dialog dialog) {
      super();
      this.screen = stationScreen;
      this.callback = action;
      this.dialog = dialog;
      this.done = false;
   }

   /**
    * Assignaa skientistit, jos ei jo tehty.
    */
   @Override
   public final void onClick() {
      if (!this.done) {
         ItemManager.assignScientists();
         // Set only after the call returns, so if assignScientists throws, the next click tries
         // again.
         this.done = true;
      }
      /** Runs the wrapped action and finishes the dialog. */
      this.callback.onClick();
      this.dialog.finish(true);
   }
}
