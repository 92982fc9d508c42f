/*
 * Rebuilds a Battleship from saved XML, parsing its side from attribute s and its race from
 * attribute race, both by enum name.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.entities.Battleship;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.utils.XmlElement;

final class BattleshipFactory implements EntityFactory {

	final SaveLoader owner;

	BattleshipFactory(SaveLoader owner) {
		this.owner = owner;
	}

	@Override
	public final BattleEntity create(XmlElement item) {
		Side s = Side.valueOf(item.getAttribute("s"));
		Races race = Races.valueOf(item.getAttribute("race"));
		Battleship b = new Battleship(race, s);
		// s already goes to the constructor; setSide runs again only when s differs from
		// race.getSide(), e.g. a ship saved on a side other than its race's.
		if (s != race.getSide()) {
			b.setSide(s);
		}
		return b;
	}

}
