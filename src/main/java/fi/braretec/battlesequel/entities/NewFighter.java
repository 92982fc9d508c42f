/*
 * Builds a fighter for a given race and keeps the race so that saveExtra can write it as a "race"
 * XML attribute. Race1, Race3 and Race4 replace the inherited weapon and show both weapons; Humans
 * and Race2 keep the inherited weapon. setWeapon is empty, so a hangar's weapon choice never
 * replaces the weapon set here.
 */
package fi.braretec.battlesequel.entities;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.items.GatlingTurret;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.LaserBeam;

import fi.braretec.utils.XmlElement;

/**
 * The Class NewFighter.
 */
public class NewFighter extends Fighter {

    /** The race. */
    private final Races race;

    /**
     * 
     * Instantiates a new fighter.
     * 
     * @param r
     *            the race
     */
    public NewFighter(Races r) {
        super(r.getShipName1(), r.getSide());
        tint = Color.WHITE;
        race = r;
        // Base health is 100; Race1 and Race4 raise both health and maxHealth to 150.
        setHealth(100);
        switch (r) {
        case Humans:
            break;
        case Race1:
            weapon = new GatlingTurret(this);
            maxHealth = 150;
            setHealth(150);
            weapon.setHidden(false);
            secondaryWeapon.setHidden(false);
            break;
        case Race2:
            break;
        case Race3:
            // The Race3 beam takes constructor argument 10 and range 190; Race4 below uses 12 and
            // a shorter range of 140, with the same 0.12 width.
            weapon = new LaserBeam(this, 10);
            ((LaserBeam) weapon).setWidth(0.12f);
            ((LaserBeam) weapon).setRange(190);
            weapon.setHidden(false);
            secondaryWeapon.setHidden(false);
            break;
        case Race4:
            effectEmitter.setEnabled(true);
            maxHealth = 150;
            setHealth(150);
            weapon = new LaserBeam(this, 12);
            ((LaserBeam) weapon).setWidth(0.12f);
            ((LaserBeam) weapon).setRange(140);
            weapon.setHidden(false);
            secondaryWeapon.setHidden(false);
            break;
        default:
            break;

        }
    }

    @Override
    public final void setWeapon(Hangar.FighterWeapon t) {
    }

    @Override
    protected final void saveExtra(XmlElement el) {
        super.saveExtra(el);
        el.setAttribute("race", race.toString());
    }
}
