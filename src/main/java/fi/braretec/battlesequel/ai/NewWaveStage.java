/*
 * Stage created by BlueFleetTrigger: reset queues a two-line dialog and merges the first queued
 * wave group, and update finishes the stage on its first call.
 */
package fi.braretec.battlesequel.ai;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;
import fi.braretec.battlesequel.screens.StationScreen;

final class NewWaveStage extends AbstractAiState {

   NewWaveStage() {
      super();
   }

   @Override
   public final void update(final float deltaTime) {
      finished = true;
   }

   @Override
   public final void reset() {
      final FloatingDialogBuilder dialogBuilder = StationScreen.getInstance().newDialogBuilder();
      dialogBuilder.addSpeech(Battlestation.texts.get(851), Character.Eden);
      dialogBuilder.addSpeech(Battlestation.texts.get(852), Character.Geezer);
      final Dialog dialog = dialogBuilder.buildPositioned(true, true);
      dialog.setOnFinish(new NewWaveDialogListener(this));
      StationScreen.getInstance().enqueueDialog(dialog);

      // The merge happens at once in reset, not when the dialog finishes; the listener only
      // restores the play buttons and gameOver.
      NewWave.mergeFirstGroup();
   }
}
