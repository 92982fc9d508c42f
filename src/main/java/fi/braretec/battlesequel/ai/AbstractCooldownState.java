/*
 * Base for AI triggers: subclasses choose which entities setTarget keeps and when isReady holds,
 * while getState builds the next stage, copies every kept entity into it and restarts the
 * cooldown.
 */
package fi.braretec.battlesequel.ai;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.BattleEntity;

abstract class AbstractCooldownState implements AiController {

   protected float cooldown;

   protected final Array<BattleEntity> entities = new Array<BattleEntity>();

   public AbstractCooldownState() {}

   @Override
   public final void update(float deltaTime) {
      cooldown -= deltaTime;
   }

   @Override
   public void start() {
      entities.clear();
   }

   @Override
   public final AiState getState() {
      final AiState state = createNextState();
      for (final BattleEntity entity : entities)
         state.setTarget(entity);
      cooldown = cooldownDuration();
      return state;
   }

   @Override
   public final boolean isActive() {
      // Cooldown starts at 0, so a new trigger is inactive; after getState it stays active until
      // update has subtracted the whole duration from it.
      return cooldown > 0;
   }

   protected abstract float cooldownDuration();
   protected abstract AiState createNextState();
}
