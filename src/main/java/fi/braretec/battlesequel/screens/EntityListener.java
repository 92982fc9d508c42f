/*
 * Dialog callback that forwards each event to an optional inner callback first, then acts on the
 * station screen: on finish it selects the entity, sets the global game-over flag and shows the
 * ship panel for it; on reset it sets the flag and resets the screen.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.entities.BattleEntity;

final class EntityListener implements Callback {
   final BattleEntity entity;
   final Callback listener;
   final StationScreen screen;

   EntityListener(StationScreen stationScreen, Callback callback, BattleEntity entity) {
      this.screen = stationScreen;
      this.listener = callback;
      this.entity = entity;
   }

   @Override
   public final void onFinish() {
      if (this.listener != null) {
         this.listener.onFinish();
      }

      this.screen.selectEntity(this.entity);
      PlayScreen.gameOver = true;
      // Hiding first means show always starts from a hidden panel, even when the panel already
      // shows another entity.
      if (this.screen.shipPanel.isVisible()) {
         this.screen.shipPanel.hide();
      }

      this.screen.shipPanel.show(this.entity);
   }

   @Override
   public final void onReset() {
      if (this.listener != null) {
         this.listener.onReset();
      }

      PlayScreen.gameOver = true;
      this.screen.reset();
   }
}
