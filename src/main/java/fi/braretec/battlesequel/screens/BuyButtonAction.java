/*
 * Handles a click on a reinforcement row's buy button. Ship types are refused with a speech
 * message once the popup counts five units. Any purchase is refused with another message when the
 * value decoded from the save game is below the type's cost. Otherwise the unit is bought and the
 * units are counted again.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.screen.ClickAction;
import fi.braretec.utils.IntPoint;

final class BuyButtonAction implements ClickAction {
   final ReinforcementsItem item;
   final ReinforcementsPopup popup;

   BuyButtonAction(ReinforcementsItem item, ReinforcementsPopup popup) {
      this.item = item;
      this.popup = popup;
   }

   @Override
   public final void onClick() {
      // crew reinforcements are not limited by the unit cap
      boolean isCrew = this.item.type == ReinforcementsPopup.Type.Marines || this.item.type == ReinforcementsPopup.Type.Pilots;

      if (!isCrew && this.item.popup.unitCount >= 5) {
         this.item.popup.speechBox.setText(Battlestation.texts.get(737));
      } else if (IntPoint.decode(Battlestation.saveGame.m1, Battlestation.saveGame.m2) < this.item.type.getCost()) {
         TopBarHud.resetTextColor();
         this.item.popup.speechBox.setText(Battlestation.texts.get(726));
      } else {
         this.item.popup.buyReinforcement(this.item.type);
         // Recount after buying so the next click checks the cap against the updated count.
         this.item.popup.countUnits();
      }

   }
}
