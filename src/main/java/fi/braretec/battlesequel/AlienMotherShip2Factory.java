/*
 * Rebuilds an AlienMotherShip2 from saved XML for SaveLoader, reading only the side name in
 * attribute s.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienMotherShip2;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.utils.XmlElement;

final class AlienMotherShip2Factory implements EntityFactory {

	final SaveLoader owner;

	AlienMotherShip2Factory(SaveLoader owner) {
		this.owner = owner;
	}

	@Override
	public final BattleEntity create(XmlElement item) {
		Side s = Side.valueOf(item.getAttribute("s"));
		AlienMotherShip2 a = new AlienMotherShip2();
		// setSide is skipped for Red, so a Red save returns the entity with its constructor's
		// side.
		if (s != Side.Red) {
			a.setSide(s);
		}
		return a;
	}

}
