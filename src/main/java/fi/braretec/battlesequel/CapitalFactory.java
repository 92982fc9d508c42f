/*
 * Rebuilds a Capital from a saved XML element, with side from attribute s and race from attribute
 * race, each parsed by valueOf.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.entities.Capital;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.utils.XmlElement;

final class CapitalFactory implements EntityFactory {

	final SaveLoader owner;

	CapitalFactory(SaveLoader owner) {
		this.owner = owner;
	}

	@Override
	public final BattleEntity create(XmlElement item) {
		Side s = Side.valueOf(item.getAttribute("s"));
		Races race = Races.valueOf(item.getAttribute("race"));
		Capital c = new Capital(race, s);
		// When s matches the race's own side nothing more is done; otherwise setSide applies s
		// after construction.
		if (s != race.getSide()) {
			c.setSide(s);
		}
		return c;
	}

}
