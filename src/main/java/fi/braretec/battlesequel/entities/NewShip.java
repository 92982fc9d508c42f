package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.utils.XmlElement;

/**
 * The Class NewShip.
 */
public abstract class NewShip extends BattleEntity {

    /** The race. */
    protected final Races race;

    /**
     * Constructor.
     * 
     * @param t
     *            the type of this entity
     * @param f
     *            the faction
     * @param r
     *            the race
     */
    public NewShip(String t, Side f, Races r) {
        super(t, f);
        race = r;
    }

    @Override
    protected void saveExtra(XmlElement el) {
        super.saveExtra(el);
        // Every ship subclass records its race by enum name, e.g. race="Humans".
        el.setAttribute("race", race.toString());
    }
}
