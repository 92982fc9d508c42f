/*
 * Rebuilds a NewFighter from a saved entity node: the race attribute picks the ship, and the saved
 * side replaces the race's own side only when the two differ.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.battlesequel.entities.NewFighter;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.utils.XmlElement;

final class NewFighterLoader implements EntityFactory {

    final SaveLoader owner;

    NewFighterLoader(SaveLoader o) {
        this.owner = o;
    }

    @Override
    public final BattleEntity create(XmlElement entityNode) {
        // Side.valueOf and Races.valueOf throw if the attribute names no constant.
        Side side = Side.valueOf(entityNode.getAttribute("s"));
        Races r = Races.valueOf(entityNode.getAttribute("race"));
        NewFighter fighter = new NewFighter(r);
        if (side != r.getSide()) fighter.setSide(side);
        fighter.setPosition(0, 0);
        return fighter;
    }
}
