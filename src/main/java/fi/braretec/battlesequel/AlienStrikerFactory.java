/*
 * Rebuilds an AlienStriker from saved XML for SaveLoader, with its side read from attribute s.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienStriker;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.utils.XmlElement;

final class AlienStrikerFactory implements EntityFactory {

	final SaveLoader owner;

	AlienStrikerFactory(SaveLoader owner) {
		this.owner = owner;
	}

	@Override
	public final BattleEntity create(XmlElement item) {
		Side s = Side.valueOf(item.getAttribute("s"));
		AlienStriker a = new AlienStriker();
		// A Red side skips this call and keeps the constructor's side; other sides are applied
		// here.
		if (s != Side.Red) {
			a.setSide(s);
		}
		return a;
	}

}
