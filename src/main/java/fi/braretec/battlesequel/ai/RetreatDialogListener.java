/*
 * Callback attached to the RetreatStage dialog: onReset sets PlayScreen.gameOver and hides the
 * station panels, and onFinish shows the play buttons and clears gameOver.
 */
package fi.braretec.battlesequel.ai;

import fi.braretec.battlesequel.screens.Callback;
import fi.braretec.battlesequel.screens.StationScreen;
import com.lorvitro.battlestation.PlayScreen;

final class RetreatDialogListener implements Callback {
   final RetreatStage stage;

   RetreatDialogListener(RetreatStage stage) {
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
