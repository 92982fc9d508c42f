/*
 * Rebuilds a Frigate from saved XML, parsing side attribute s and race attribute race through
 * their valueOf methods.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.entities.Frigate;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.utils.XmlElement;

final class FrigateFactory implements EntityFactory {

	final SaveLoader owner;

	FrigateFactory(SaveLoader owner) {
		this.owner = owner;
	}

	@Override
	public final BattleEntity create(XmlElement item) {
		Side s = Side.valueOf(item.getAttribute("s"));
		Races race = Races.valueOf(item.getAttribute("race"));
		Frigate f = new Frigate(race, s);
		// A side equal to race.getSide() needs nothing more; a different one is applied with
		// setSide.
		if (s != race.getSide()) {
			f.setSide(s);
		}
		return f;
	}

}
