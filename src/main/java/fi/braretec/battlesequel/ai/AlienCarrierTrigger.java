/*
 * Trigger that collects alien carriers of level 3 or higher and, once at least two are held,
 * yields a ReinforcementStage and then a 300-second cooldown.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.entities.AlienCarrier;
import com.lorvitro.battlestation.entities.BattleEntity;

final class AlienCarrierTrigger extends AbstractCooldownState {

   AlienCarrierTrigger() {
      super();
   }

   @Override
   public final void setTarget(final BattleEntity entity) {
      // Entities failing either test are dropped, so isReady counts only qualifying carriers.
      if (entity instanceof AlienCarrier && entity.getStats().level >= 3) entities.add(entity);
   }

   @Override
   public final boolean isReady() {
      return entities.size >= 2;
   }

   @Override
   protected final AiState createNextState() {
      return new ReinforcementStage();
   }

   @Override
   protected final float cooldownDuration() {
      return 300;
   }
}
