/*
 * Rebuilds an AlienBombarder from saved XML for SaveLoader, with the side taken from attribute s
 * by enum name.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienBombarder;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.utils.XmlElement;

final class AlienBombarderFactory implements EntityFactory {

	final SaveLoader owner;

	AlienBombarderFactory(SaveLoader owner) {
		this.owner = owner;
	}

	@Override
	public final BattleEntity create(XmlElement item) {
		// A name matching no Side constant makes valueOf throw IllegalArgumentException before
		// anything is built.
		Side s = Side.valueOf(item.getAttribute("s"));
		AlienBombarder a = new AlienBombarder();
		if (s != Side.Red) {
			a.setSide(s);
		}
		return a;
	}

}
