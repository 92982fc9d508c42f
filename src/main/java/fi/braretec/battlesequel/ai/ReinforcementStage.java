/*
 * Stage created by AlienCarrierTrigger: reset queues a dialog and recalls every collected
 * carrier's hangars, and update then moves through three timed steps. After the first 15 seconds
 * every entity is launched. On later 5-second steps, destroyed and blue entities are dropped and
 * the stage waits until each remaining one is disabled. One step after that it drops them at
 * random positions and redeploys their hangars with auto-launch. introShown and spawnStarted
 * record which step has been reached.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.ai.ArenaBounds;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;
import fi.braretec.battlesequel.screens.StationScreen;
import fi.braretec.framework.Game;

import java.util.Iterator;

final class ReinforcementStage extends AbstractAiState {

   private boolean spawnStarted;

   private boolean introShown;
   private float delay;

   public ReinforcementStage() {
      super();
      delay = 15f;
      spawnStarted = false;
   }

   @Override
   public final void reset() {
      final FloatingDialogBuilder dialogBuilder = StationScreen.getInstance().newDialogBuilder();
      dialogBuilder.addSpeech(Battlestation.texts.get(857), Character.Eden);
      dialogBuilder.addSpeech(Battlestation.texts.get(858), Character.Geezer);
      final Dialog dialog = dialogBuilder.buildPositioned(true, true);
      dialog.setOnFinish(new ReinforcementDialogListener(this));
      StationScreen.getInstance().enqueueDialog(dialog);

      for (final BattleEntity entity : entities)
         for (final ShipPart part : entity.getItems())
            if (part.getItemType() == Item.Hangar) {
               ((Hangar) part).setAutoLaunch(false);
               ((Hangar) part).setDeployed(false);
               ((Hangar) part).startRecall();
            }
   }

   @Override
   public final void update(final float deltaTime) {
      elapsed += deltaTime;

      if (elapsed > delay) {
         elapsed = 0;
         // Only the first wait is 15 seconds and later steps come every 5, so the launch happens
         // at about 15 s and the drop no sooner than 25 s.
         delay = 5;

         if (!introShown) {
            for (final BattleEntity entity : entities)
               entity.launch(true);
            introShown = true;
            return;
         } else if (!spawnStarted) {
            spawnStarted = true;
            // drop destroyed and blue entities, wait until the rest are disabled
            for (Iterator<BattleEntity> iterator = entities.iterator(); iterator.hasNext();) {
               BattleEntity entity = iterator.next();
               // Removing through the iterator keeps the loop valid while the Array shrinks.
               if (entity.getHealth() <= 0) {
                  iterator.remove();
                  continue;
               } else if (entity.faction == Side.Blue) {
                  iterator.remove();
                  continue;
               } else if (!entity.isDisabled()) {
                  // One entity that is still active clears the flag, so the pruning and the check
                  // repeat every 5 seconds; removals made before returning stay in effect.
                  spawnStarted = false;
                  return;
                  // end checking that all are disabled
               }
            }
         } else {
            StationScreen.getInstance().showHintIfIdle(Battlestation.texts.get(859));
            for (final BattleEntity entity : entities) {
               // x is random between minX and minX plus maxX, and y is random between 500 and 700.
               entity.dropAt(Game.random.nextFloat() * ArenaBounds.maxX + ArenaBounds.minX, Game.random.nextFloat() * 200 + 500);

               for (final ShipPart part : entity.getItems()) {
                  if (part.getItemType() == Item.Hangar) {
                     ((Hangar) part).resetReadyFighters();
                     (((Hangar) part)).setDeployed(true);
                     (((Hangar) part)).setAutoLaunch(true);
                  }
               }
            }
            finished = true;
         }
      }
   }
}
