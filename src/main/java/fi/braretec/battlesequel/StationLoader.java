/*
 * Hands a Fighter2 node to the static Fighter2.load and returns null, so SaveLoader's loop creates
 * no entity for it.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter2;
import fi.braretec.utils.XmlElement;

final class StationLoader implements EntityFactory {

    final SaveLoader owner;

    StationLoader(SaveLoader o) {
        this.owner = o;
    }

    @Override
    public final BattleEntity create(XmlElement entityNode) {
        Fighter2.load(entityNode);
        return null;
    }
}
