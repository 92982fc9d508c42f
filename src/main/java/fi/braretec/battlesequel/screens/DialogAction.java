/*
 * Click action that runs a wrapped click action and then calls finish(true) on the dialog, so the
 * wrapped callback always runs before the dialog is finished.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class DialogAction implements ClickAction {
   final ClickAction callback;
   final Dialog dialog;
   final StationScreen screen;

   DialogAction(StationScreen stationScreen, ClickAction action, Dialog dialog) {
      super();
      this.screen = stationScreen;
      this.callback = action;
      this.dialog = dialog;
   }

   @Override
   public final void onClick() {
      this.callback.onClick();
      this.dialog.finish(true);
   }
}
