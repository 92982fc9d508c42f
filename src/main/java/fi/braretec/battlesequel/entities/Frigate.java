/*
 * Builds a light ship whose fixed core is a TargetSystemModule controller with a 船体/随机 strategy,
 * added before any race branch and returned as the main weapon. Race2 and Race3 share
 * initDecoration, which adds a shield, a hidden centre bolter and PursuitAi, and hides the
 * controller. Race4 gets a similar shield plus a laser beam, and Humans and Race1 keep only the
 * controller. Each tick re-adds the controller after removeTargetSystems. Death spawns an
 * explosion, a score when idle, and sometimes a pickup.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.PursuitAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.items.BolterTurret;
import com.lorvitro.battlestation.items.LaserBeam;
import com.lorvitro.battlestation.items.Pickup;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.TargetSystemModule;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.framework.Game;
import fi.braretec.framework.geometry.Circle;

/**
 * The Class Frigate.
 */
public class Frigate extends NewShip {

    /** The controller. */
    private TargetSystemModule controller;

    /**
     * Instantiates a new frigate.
     * 
     * @param r
     *            the race
     * @param side
     *            the faction
     */
    public Frigate(Races r, Side side) {
        super(r.getShipName2(), side, r);
        TargetStrategy st = new TargetStrategy();
        st.attackPriority = TargetStrategy.AttackPriority.船体;
        st.shipPriority = TargetStrategy.ShipPriority.随机;
        // The bounds circle has radius 14, slightly larger than the radius of 12 set below.
        setBounds(new Circle(0, 0, 14));
        adjustBody(55);
        body.setMaxStep(1f);
        setRadius(12);
        maxHealth = 600;
        setHealth(600);

        controller = new TargetSystemModule(this);
        controller.setTargetStrategy(st);
        // Added before the switch, so even the races whose branch adds nothing have a main weapon.
        addItem(controller);

        switch (r) {
        case Humans:
            break;
        case Race1:
            break;
        case Race2:
            initDecoration();
            break;
        case Race3:
            initDecoration();
            break;
        case Race4:
            Shield shield = new Shield(this, 15);
            shield.hide(false);
            shield.upgrade(1);
            // Uses the same shield settings as initDecoration, repeated inline so that Race4 can
            // take a laser instead of the hidden bolter.
            shield.setStrength(0.45f);
            addItem(shield);
            st = new TargetStrategy();
            st.attackPriority = TargetStrategy.AttackPriority.随机;
            st.shipPriority = TargetStrategy.ShipPriority.最近;

            LaserBeam laser = new LaserBeam(this, 21);
            laser.setWidth(0.4f);
            laser.setBaseDamage(2);
            laser.setRange(400);
            // The aim radius is 40 here, while the other turrets in these ships use 360.
            laser.setAimRadius(40);
            laser.aimAt(0);
            addItem(laser);
            // The laser has its own 随机/最近 strategy, separate from the controller's.
            laser.setTargetStrategy(st);
            setAi(new PursuitAi(this));
            // Like initDecoration, this hides the controller; the effect emitter is switched on
            // only for Race4.
            controller.setHidden(true);
            effectEmitter.setEnabled(true);
            break;
        default:
            break;

        }
    }

    /**
     * The empty override ignores visibility requests, so the hidden flags set in the constructor
     * stay as set.
     */
    @Override
    public final void setItemsVisible(boolean visible) {
    }

    private void initDecoration() {
        TargetStrategy st;
        BolterTurret bolter;
        st = new TargetStrategy();
        st.attackPriority = TargetStrategy.AttackPriority.船体;
        st.shipPriority = TargetStrategy.ShipPriority.最近;
        Shield shield = new Shield(this, 15);
        shield.hide(false);
        shield.upgrade(1);
        shield.setStrength(0.45f);
        addItem(shield);

        bolter = new BolterTurret(this);
        bolter.attach(0, 0, 0);
        bolter.setTargetStrategy(st);
        bolter.setBaseDamage(40);
        // The hidden centre bolter, with base damage 40 and reload base 1, is the Race2 and Race3
        // weapon and picks targets with a 船体/最近 strategy.
        bolter.setReloadBase(1f);
        bolter.setHidden(true);
        addItem(bolter);
        setAi(new PursuitAi(this));
        controller.setHidden(true);
    }

    @Override
    public final void onTick() {
        super.onTick();
        // removeTargetSystems runs first and the controller is added afterwards, so the controller
        // is put back on every tick.
        removeTargetSystems();
        addItem(controller);
    }

    @Override
    protected final void updateSelf(float delta) {
        super.updateSelf(delta);
    }

    @Override
    protected final void onDeath() {
        PlayScreen.shieldManager.spawnExplosion(position.x, position.y, 20);
        if (idle)
            PlayScreen.fxManager.spawnScore(position.x, position.y, 200);
        // A pickup drops with a 30% chance, at value 3.
        if (Game.random.nextFloat() < 0.3f) {
            Pickup.spawnRandom(position.x, position.y, 3f);
        }
    }

    @Override
    public final int getCost() {
        // Race4 costs 250, and every other race costs 150.
        return race == Races.Race4 ? 250 : 150;
    }

    @Override
    public final Turret2 getMainWeapon() {
        return this.controller;
    }
}
