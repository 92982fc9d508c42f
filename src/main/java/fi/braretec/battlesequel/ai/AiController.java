/*
 * Contract for a controller: start, per-frame update, target feed, current state, activity and
 * readiness.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.entities.BattleEntity;

interface AiController {
	void start();

	void update(float delta);

	void setTarget(BattleEntity entity);

	AiState getState();

	boolean isActive();

	boolean isReady();
}
