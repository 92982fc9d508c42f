/*
 * Rebuilds an AlienBattleship from a saved XML element, reading only the side name in attribute s
 * through Side.valueOf.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienBattleship;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.utils.XmlElement;

final class AlienBattleshipFactory implements EntityFactory {

	final SaveLoader owner;

	AlienBattleshipFactory(SaveLoader owner) {
		this.owner = owner;
	}

	@Override
	public final BattleEntity create(XmlElement item) {
		Side s = Side.valueOf(item.getAttribute("s"));
		AlienBattleship a = new AlienBattleship();
		// A Red side skips setSide and keeps the constructor's side; any other side, e.g. "Blue",
		// is applied.
		if (s != Side.Red) {
			a.setSide(s);
		}
		return a;
	}

}
