/*
 * Trigger that collects alien carriers, Race1, Race2 or Race4 cruisers and Race3 battleships of
 * level 2 or lower; with three or more it yields a RetreatStage and a 300-second cooldown.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienCarrier;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.entities.Battleship;
import fi.braretec.battlesequel.entities.Cruiser;

final class LowLevelShipTrigger extends AbstractCooldownState {

   LowLevelShipTrigger() {
      super();
   }

   @Override
   public final void setTarget(final BattleEntity entity) {
      // These tests mirror CruiserBattleshipTrigger and AlienCarrierTrigger with the level test
      // inverted, so a ship at level 2 lands here and one at level 3 lands there.
      if (entity instanceof AlienCarrier) {
         if (entity.getStats().level <= 2) entities.add(entity);
      } else if (entity instanceof Cruiser) {
         final Cruiser cruiser = ((Cruiser) entity);
         if ((cruiser.faction == Side.Race1 || cruiser.faction == Side.Race2 || cruiser.faction == Side.Race4)
                  && entity.getStats().level <= 2) entities.add(entity);
      } else if (entity instanceof Battleship) {
         if (((Battleship) entity).faction == Side.Race3 && entity.getStats().level <= 2) entities.add(entity);
      }
   }

   @Override
   public final boolean isReady() {
      return entities.size >= 3;
   }

   @Override
   protected final float cooldownDuration() {
      return 300;
   }

   @Override
   protected final AiState createNextState() {
      return new RetreatStage();
   }
}
