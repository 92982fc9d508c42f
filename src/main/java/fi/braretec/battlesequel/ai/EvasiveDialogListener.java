/*
 * Dialog callback for EvasiveStage: onReset sets PlayScreen.gameOver and hides the station panels,
 * while onFinish shows the play buttons again and clears gameOver.
 */
package fi.braretec.battlesequel.ai;

import fi.braretec.battlesequel.screens.Callback;
import fi.braretec.battlesequel.screens.StationScreen;
import com.lorvitro.battlestation.PlayScreen;

final class EvasiveDialogListener implements Callback {
   final EvasiveStage stage;

   EvasiveDialogListener(EvasiveStage stage) {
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
