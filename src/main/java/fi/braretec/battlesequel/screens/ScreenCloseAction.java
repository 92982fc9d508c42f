/*
 * Click action that closes its PromoDialog through the static PromoDialog.close.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class ScreenCloseAction implements ClickAction {
   final PromoDialog screen;

   ScreenCloseAction(PromoDialog screen) {
      this.screen = screen;
   }

   @Override
   public final void onClick() {
      PromoDialog.close(this.screen);
   }
}
