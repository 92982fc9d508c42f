/*
 * Callback that receives a libGDX Array of battle entities in one call.
 */
package fi.braretec.battlesequel;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.BattleEntity;

public interface EntityListListener {
	
	public void accept(Array<BattleEntity> entities);
}
