/*
 * Begin-button action for a duel screen: it marks the duel started, removes the begin button and
 * sets the description to one of two text entries, chosen by whether the defender is blue, with a
 * width argument of 300.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.screen.ClickAction;

final class ResultAction implements ClickAction {
   final BattleDuelScreen owner;

   ResultAction(BattleDuelScreen duelScreen) {
      super();
      this.owner = duelScreen;
   }

   @Override
   public final void onClick() {
      owner.started = true;
      owner.screen.removeActor(owner.beginButton);
      if (owner.defenderIsBlue) {
         owner.description.setText(
               Battlestation.texts.get(868), 300.0f);
      } else {
         owner.description.setText(
               Battlestation.texts.get(867), 300.0f);
      }
   }
}
