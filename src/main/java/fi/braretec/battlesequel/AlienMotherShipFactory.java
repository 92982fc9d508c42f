/*
 * Rebuilds an AlienMotherShip from a saved XML element, taking its side from attribute s through
 * Side.valueOf.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienMotherShip;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.utils.XmlElement;

final class AlienMotherShipFactory implements EntityFactory {

	final SaveLoader owner;

	AlienMotherShipFactory(SaveLoader owner) {
		this.owner = owner;
	}

	@Override
	public final BattleEntity create(XmlElement item) {
		Side s = Side.valueOf(item.getAttribute("s"));
		AlienMotherShip a = new AlienMotherShip();
		// Red leaves the constructor's side untouched; any other parsed side is set explicitly.
		if (s != Side.Red) {
			a.setSide(s);
		}
		return a;
	}

}
