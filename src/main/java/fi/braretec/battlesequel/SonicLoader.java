/*
 * Rebuilds an AlienSonic from a saved node, calling setSide only when the saved side in s differs
 * from Red.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienSonic;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.utils.XmlElement;

final class SonicLoader implements EntityFactory {

    final SaveLoader owner;

    SonicLoader(SaveLoader o) {
        this.owner = o;
    }

    @Override
    public final BattleEntity create(XmlElement entityNode) {
        // Side.valueOf throws if s is missing or names no constant.
        Side side = Side.valueOf(entityNode.getAttribute("s"));
        AlienSonic sonic = new AlienSonic();
        if (side != Side.Red) sonic.setSide(side);
        return sonic;
    }
}
