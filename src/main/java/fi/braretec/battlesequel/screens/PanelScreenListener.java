/*
 * Click listener for a tab button: it passes its owning PanelScreen to selectTab on that tab's
 * popup, reached through the owner's game field.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class PanelScreenListener implements ClickAction {
   final ItemPopup game;
   final PanelScreen owner;

   PanelScreenListener(PanelScreen panelScreen, ItemPopup popup) {
      super();
      this.owner = panelScreen;
      this.game = popup;
   }

   @Override
   public final void onClick() {
      owner.game.selectTab(this.owner);
   }
}
