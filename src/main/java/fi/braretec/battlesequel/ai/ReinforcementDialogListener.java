/*
 * Callback attached to the ReinforcementStage dialog: onReset sets PlayScreen.gameOver and hides
 * the station panels, and onFinish shows the play buttons again and clears gameOver.
 */
package fi.braretec.battlesequel.ai;

import fi.braretec.battlesequel.screens.Callback;
import fi.braretec.battlesequel.screens.StationScreen;
import com.lorvitro.battlestation.PlayScreen;

final class ReinforcementDialogListener implements Callback {
   final ReinforcementStage stage;

   ReinforcementDialogListener(ReinforcementStage stage) {
      this.stage = stage;
   }

   @Override
   public final void onFinish() {
      StationScreen.getInstance().showPlayButtons();
      PlayScreen.gameOver = false;
   }

   @Override
   public final void onReset() {
      PlayScreen.gameOver = true;
      StationScreen.getInstance().setPanelsHidden(true);
   }
}
