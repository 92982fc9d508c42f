/*
 * Hangar tied to a race. The race decides which kind of fighter the hangar creates and is saved as
 * the race attribute.
 */
package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.items.Hangar;

import fi.braretec.battlesequel.entities.NewFighter;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.utils.XmlElement;

public class RaceHangar extends Hangar {
    protected final Races races;

    public RaceHangar(BattleEntity ship, Races races) {
        super(ship);
        this.races = races;
    }

    @Override
    protected Fighter createFighter() {
        // A ship whose faction matches the race's side gets that race's NewFighter; any other
        // faction gets a plain Fighter of its own faction.
        return ship.faction == races.getSide() ? new NewFighter(races) : new Fighter(ship.faction);
    }

    @Override
    protected void saveExtra(XmlElement xml) {
        super.saveExtra(xml);
        xml.setAttribute("race", races.toString());
    }
}
