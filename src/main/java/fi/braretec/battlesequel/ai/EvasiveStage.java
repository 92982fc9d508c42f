/*
 * Stage that queues a two-line dialog and points every collected enemy's main weapon at the
 * station, switching fighters to evasive piloting. reset does all the work, and update marks the
 * stage finished on its first call.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.items.Hangar.Piloting;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;
import fi.braretec.battlesequel.screens.StationScreen;

final class EvasiveStage extends AbstractAiState {

   EvasiveStage() {
      super();
   }

   @Override
   public final void update(final float deltaTime) {
      finished = true;
   }

   @Override
   public final void reset() {
      final FloatingDialogBuilder builder = StationScreen.getInstance().newDialogBuilder();
      builder.addSpeech(Battlestation.texts.get(853), Character.Eden);
      builder.addSpeech(Battlestation.texts.get(854), Character.Geezer);
      final Dialog dialog = builder.buildPositioned(true, true);
      dialog.setOnFinish(new EvasiveDialogListener(this));
      StationScreen.getInstance().enqueueDialog(dialog);

      // These targets are the ones AbstractCooldownState.getState copied in; non-fighters keep
      // their piloting and only get the new weapon target.
      for (final BattleEntity enemy : entities) {
         enemy.getMainWeapon().setTargetShip(PlayScreen.station);
         if (enemy instanceof Fighter) ((Fighter) enemy).setPiloting(Piloting.Evasive, null);
      }
   }
}
