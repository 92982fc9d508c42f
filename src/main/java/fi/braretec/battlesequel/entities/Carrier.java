/*
 * Hangar variant for the boss that queues pre-built fighters and returns a very large fixed bounds
 * area. updateSpawnInterval builds a fighter for the ship's faction, queues it and raises
 * readyFighters, and createFighter hands out queued fighters before falling back to the parent's
 * creation. Fighters from spawnFighter start in the hangar, and update marks each one Launched
 * once its launch progress passes half.
 */
package fi.braretec.battlesequel.entities;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.Fighter.Status;
import fi.braretec.battlesequel.items.RaceHangar;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.geometry.Bounds;
import fi.braretec.framework.geometry.Shape;
import fi.braretec.utils.XmlElement;

import java.util.Iterator;

/**
 * Fighter bay of the {@linkplain UnknownBoss}.
 * 
 */
public final class Carrier extends RaceHangar {

    /**
     * Pending fighters built by updateSpawnInterval, taken first-in first-out by createFighter.
     */
    private Array<Fighter> fighters2 = new Array<>();
    /**
     * Fighters spawned but not yet launched; update removes each one as soon as it is marked
     * Launched.
     */
    Array<Fighter> launchedFighters = new Array<>();

    private Shape bounds3;

    /**
     * See {@linkplain RaceHangar#RaceHangar(BattleEntity, Races)}
     * @param entity
     * @param races
     */
    public Carrier(BattleEntity entity, Races races) {
        super(entity, races);
        maxFighters = 1000;
        spawnInterval = 1000;

        bounds3 = new Bounds(-2000, 20000, 1);
    }

    @Override
    public Shape getBounds() {
        return bounds3;
    }

    @Override
    public boolean acceptsPriority(AttackPriority priority) {
        // Returns false for every priority.
        return false;
    }

    @Override
    protected void saveExtra(XmlElement root) {
        super.saveExtra(root);
        // Writes a "bo" flag set to true alongside the parent's saved data.
        root.setBoolean("bo", true);
    }

    @Override
    public void load(XmlElement xml) {
        super.load(xml);
    }

    @Override
    public void render(Renderer r) {

    }

    @Override
    protected Fighter createFighter() {
        if (fighters2.size > 0) {
            return fighters2.removeIndex(0);
        }
        return super.createFighter();
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        for (Iterator<Fighter> i = launchedFighters.iterator(); i.hasNext();) {
            Fighter fighter = i.next();

            // Removing through the iterator lets entries leave the array during the loop without
            // being skipped.
            if (fighter.getLaunchProgress() > 0.5f) {
                fighter.setStatus(Status.Launched);
                i.remove();
            }
        }
    }

    @Override
    protected Fighter spawnFighter() {
        Fighter fighter = super.spawnFighter();
        fighter.setStatus(Status.InHangar);
        launchedFighters.add(fighter);
        return fighter;
    }

    public Fighter updateSpawnInterval() {
        readyFighters++;

        Fighter fighter;
        // A ship on the races' side gets a NewFighter of those races; any other faction gets a
        // plain Fighter of the ship's faction.
        if (ship.faction == races.getSide()) {
            fighter = new NewFighter(races);
        } else {
            fighter = new Fighter(ship.faction);
        }

        fighters2.add(fighter);

        // Each queued fighter also adds one power to the ship's stats.
        ship.getStats().addPower(1);

        return fighter;
    }

    /** Starts the launch cooldown over, so a new launch cycle begins from zero. */
    public void resetLaunchTimer() {
        launchCooldown = 0;
    }


}
