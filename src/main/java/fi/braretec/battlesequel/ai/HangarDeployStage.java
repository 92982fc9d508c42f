/*
 * Stage that recalls the hangars of the collected ships and then works in two eight-second steps:
 * the first resets their ready fighters, the second redeploys the hangars with auto-launch and
 * shows a hint. reset queues the dialog and stops launches, and update drives the timed steps and
 * sets finished on the second one.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;
import fi.braretec.battlesequel.screens.StationScreen;

final class HangarDeployStage extends AbstractAiState {

   /**
    * Set on the first eight-second step; it decides that the next step redeploys.
    */
   private boolean hangarsReleased;

   HangarDeployStage() {
      super();
   }

   @Override
   public final void update(final float deltaTime) {
      elapsed += deltaTime;
      // elapsed restarts at zero after each step, so the fighter reset happens after just over 8
      // seconds and the redeploy after just over 16.
      if (elapsed > 8) {
         elapsed = 0;
         if (hangarsReleased) {
            StationScreen.getInstance().showHintIfIdle(Battlestation.texts.get(855));
            finished = true;

            for (final BattleEntity entity : entities) {
               for (final ShipPart part : entity.getItems()) {
                  if (part.getItemType() == Item.Hangar) {
                     ((Hangar) part).setDeployed(true);
                     (((Hangar) part)).setAutoLaunch(true);
                  }
               }
            }
         } else {
            // The first step only refills the ready fighters while the hangars stay recalled, so
            // the fighters are ready when the hangars open on the next step.
            hangarsReleased = true;
            for (final BattleEntity entity : entities) {
               for (final ShipPart part : entity.getItems()) {
                  if (part.getItemType() == Item.Hangar) ((Hangar) part).resetReadyFighters();
               }
            }
         }
      }
   }

   @Override
   public final void reset() {
      final FloatingDialogBuilder builder = StationScreen.getInstance().newDialogBuilder();
      builder.addSpeech(Battlestation.texts.get(856), Character.Geezer);
      final Dialog dialog = builder.buildPositioned(false, false);
      StationScreen.getInstance().enqueueDialog(dialog);

      // stop fighter spawning
      for (final BattleEntity entity : entities) {
         for (final ShipPart item : entity.getItems()) {
            if (item.getItemType() == Item.Hangar) {
               ((Hangar) item).setAutoLaunch(false);
               ((Hangar) item).setDeployed(false);
               ((Hangar) item).startRecall();
            }
         }
      }
   }

}
