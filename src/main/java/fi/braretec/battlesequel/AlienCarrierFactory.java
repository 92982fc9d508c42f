/*
 * Rebuilds an AlienCarrier from a saved XML element, reading its side from attribute s.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienCarrier;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.utils.XmlElement;

final class AlienCarrierFactory implements EntityFactory {

	final SaveLoader owner;

	AlienCarrierFactory(SaveLoader owner) {
		this.owner = owner;
	}

	@Override
	public final BattleEntity create(XmlElement item) {
		Side s = Side.valueOf(item.getAttribute("s"));
		AlienCarrier a = new AlienCarrier();
		// Only a non-Red side is applied; for Red the carrier keeps the side its constructor set.
		if (s != Side.Red) {
			a.setSide(s);
		}
		return a;
	}

}
