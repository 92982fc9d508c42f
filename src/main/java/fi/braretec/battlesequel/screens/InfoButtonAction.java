/*
 * Click action for a reinforcement row's info button; it asks that row's popup to show information
 * for the row's unit type.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class InfoButtonAction implements ClickAction {
   final ReinforcementsItem item;
   final ReinforcementsPopup popup;

   InfoButtonAction(ReinforcementsItem item, ReinforcementsPopup popup) {
      this.item = item;
      this.popup = popup;
   }

   @Override
   public final void onClick() {
      this.item.popup.showTypeInfo(this.item.type);
   }
}
