/*
 * Trigger that fires a NewWaveStage, followed by a 180-second cooldown, when the blue side fields
 * more than two ships costing over 150 and the next queued wave group is neither active nor of
 * level 48 to 51.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.WaveGroup;

final class BlueFleetTrigger extends AbstractCooldownState {

   BlueFleetTrigger() {
      super();
   }

   @Override
   public final void setTarget(final BattleEntity entity) {
      entities.add(entity);
   }

   @Override
   public final boolean isReady() {
      // trigger when more than two heavy blue ships are out and the next wave
      // group is neither active nor of level 48-51
      boolean blueReady = false;
      // The check runs only while no entity is collected; setTarget keeps every entity, so any
      // target blocks readiness.
      if (entities.size == 0) {
         int heavyShips = 0;
         for (final BattleEntity blue : PlayScreen.spawner.getShips(Side.Blue)) {
            if (blue.getCost() > 150) heavyShips++;
         }

         // With no queued wave group there is nothing to merge, so the trigger stays unready.
         if (NewWave.waveGroups.size != 0) {
            final WaveGroup waveGroup = NewWave.waveGroups.get(0);
            boolean current = waveGroup.active;
            boolean large = waveGroup.level >= 48 && waveGroup.level <= 51;
            if (heavyShips > 2 && (!current && !large)) blueReady = true;
         }
      }
      return blueReady;
   }

   @Override
   protected final float cooldownDuration() {
      return 180;
   }

   @Override
   protected final AiState createNextState() {
      return new NewWaveStage();
   }
}
