/*
 * Trigger that collects level 3+ cruisers of Race1, Race2 or Race4 and level 3+ Race3 battleships;
 * with three or more it yields a HangarDeployStage and a 300-second cooldown.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.entities.Battleship;
import fi.braretec.battlesequel.entities.Cruiser;

final class CruiserBattleshipTrigger extends AbstractCooldownState {

   CruiserBattleshipTrigger() {
      super();
   }

   @Override
   public final void setTarget(final BattleEntity entity) {
      // The level test covers both branches, so a level 2 cruiser of a listed faction is never
      // kept, and other entity types are ignored.
      if (entity.getStats().level >= 3) {
         if (entity instanceof Cruiser) {
            final Cruiser cruiser = ((Cruiser) entity);
            if (cruiser.faction == Side.Race1 || cruiser.faction == Side.Race2 || cruiser.faction == Side.Race4) {
               entities.add(entity);
            }
         } else if (entity instanceof Battleship) {
            if (((Battleship) entity).faction == Side.Race3) entities.add(entity);
         }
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
      return new HangarDeployStage();
   }
}
