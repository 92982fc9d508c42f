/*
 * Rebuilds an UnknownBoss for SaveLoader; the XML element is never read, so no side or race is
 * applied and the boss keeps its constructor's state.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.entities.UnknownBoss;
import fi.braretec.utils.XmlElement;

final class UnknownBossFactory implements EntityFactory {

	final SaveLoader owner;

	UnknownBossFactory(SaveLoader owner) {
		this.owner = owner;
	}

	@Override
	public final BattleEntity create(XmlElement item) {
		return new UnknownBoss();
	}

}
