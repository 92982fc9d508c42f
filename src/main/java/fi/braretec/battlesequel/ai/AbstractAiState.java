/*
 * Shared base for AI stages: setTarget appends every given entity to a list that subclasses act
 * on, and isDone reports the finished flag that a subclass's update sets.
 */
package fi.braretec.battlesequel.ai;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.BattleEntity;

abstract class AbstractAiState implements AiState {

   protected boolean          finished;

   protected float elapsed;

   public AbstractAiState() {
      finished = false;
   }

   protected final Array<BattleEntity> entities = new Array<BattleEntity>();

   @Override
   public final void setTarget(final BattleEntity entity) {
      entities.add(entity);
   }

   @Override
   public final boolean isDone() {
      return finished;
   }
}
