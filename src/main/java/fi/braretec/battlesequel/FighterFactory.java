/*
 * Rebuilds a Fighter for SaveLoader from an XML element, reading only the side attribute s.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;

import fi.braretec.utils.XmlElement;

final class FighterFactory implements EntityFactory {

	final SaveLoader owner;

	FighterFactory(SaveLoader owner) {
		this.owner = owner;
	}

	@Override
	public final BattleEntity create(XmlElement e) {
		Side s = Side.valueOf(e.getAttribute("s"));
		Fighter f = new Fighter(s);
		// The fighter is launched with launchSilently(0, 0) before being returned; the ship
		// factories make no launch call.
		f.launchSilently(0f, 0f);
		return f;
	}

}
