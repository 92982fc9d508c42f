/*
 * Rebuilds a Shuttle from saved XML, with its side from attribute s and the string in attribute a
 * passed to the constructor as targetName.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.entities.Shuttle;
import fi.braretec.utils.XmlElement;

final class ShuttleFactory implements EntityFactory {

	final SaveLoader owner;

	ShuttleFactory(SaveLoader owner) {
		this.owner = owner;
	}

	@Override
	public final BattleEntity create(XmlElement element) {
		Side side = Side.valueOf(element.getAttribute("s"));
		String targetName = element.getAttribute("a");
		Shuttle sh = new Shuttle(targetName, side);
		// Launched with launchSilently(0, 0) before returning, as FighterFactory does.
		sh.launchSilently(0f, 0f);
		return sh;
	}

}
