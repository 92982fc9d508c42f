/*
 * Rebuilds an AlienBaller from a saved XML element for SaveLoader, taking its side from the enum
 * name in attribute s.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienBaller;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.utils.XmlElement;

final class AlienBallerFactory implements EntityFactory {

	final SaveLoader owner;

	AlienBallerFactory(SaveLoader owner) {
		this.owner = owner;
	}

	@Override
	public final BattleEntity create(XmlElement item) {
		Side s = Side.valueOf(item.getAttribute("s"));
		AlienBaller b = new AlienBaller();
		// setSide runs only when s is not Red, so s="Red" leaves whatever side the constructor
		// gave.
		if (s != Side.Red) {
			b.setSide(s);
		}
		return b;
	}

}
