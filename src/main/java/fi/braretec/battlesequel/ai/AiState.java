/*
 * One step of an AI sequence: per-frame update, target feed, completion flag, reset.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.entities.BattleEntity;

interface AiState {
	void update(float delta);

	void setTarget(BattleEntity e);

	boolean isDone();

	void reset();
}
