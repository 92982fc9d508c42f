/*
 * Stage created by LowLevelShipTrigger: reset queues a two-line dialog. Once update has counted
 * more than 4 seconds, every collected ship stops its own updating and is sent toward the
 * station's position, a hint is shown, and the stage finishes.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;
import fi.braretec.battlesequel.screens.StationScreen;

final class RetreatStage extends AbstractAiState {

   private float waitTime;

   RetreatStage() {
      super();
   }

   @Override
   public final void update(final float deltaTime) {
      waitTime += deltaTime;
      if (waitTime > 4) {
         // The station position is read once at that moment, so the ships head to where it was
         // then, not to where it moves later.
         final float x = PlayScreen.station.getX();
         final float y = PlayScreen.station.getY();
         for (final BattleEntity entity : entities) {
            entity.setUpdating(false);
            entity.moveTo(x, y);
         }
         finished = true;
         StationScreen.getInstance().showHintIfIdle(Battlestation.texts.get(910));
      }
   }

   @Override
   public final void reset() {
      final FloatingDialogBuilder builder = StationScreen.getInstance().newDialogBuilder();
      builder.addSpeech(Battlestation.texts.get(849), Character.Eden);
      builder.addSpeech(Battlestation.texts.get(850), Character.Geezer);
      final Dialog dialog = builder.buildPositioned(true, true);
      dialog.setOnFinish(new RetreatDialogListener(this));
      StationScreen.getInstance().enqueueDialog(dialog);
   }
}
