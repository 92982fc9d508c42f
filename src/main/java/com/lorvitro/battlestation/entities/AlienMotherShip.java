/*
 * Defines the large red-side mothership: a circle of radius 60 with 8000 health, run by a
 * CenterLockAi that is given the ship itself. It carries two hangars, four bolter turrets, two
 * missiles, a plasma weapon, a shield, a repair module and its own shield bar. Only the outer
 * turrets t3 and t4 get a TargetStrategy and a range of 320; no other item is given one here.
 * There is no main weapon and no onTick override. Disabling moves the body regardless of faction.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.CenterLockAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.items.AnimatedBolterTurret;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Missile;
import com.lorvitro.battlestation.items.Pickup;
import com.lorvitro.battlestation.items.Plasma;
import com.lorvitro.battlestation.items.RepairModule;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.framework.Game;
import fi.braretec.framework.geometry.Circle;
import fi.braretec.framework.math.MathHelper;

public class AlienMotherShip extends BattleEntity {
    public AlienMotherShip() {
        super("alienMotherShip", Side.Red);
        // The circle is centred on the origin, so turning the ship does not change it and
        // updateSelf rotates no bounds, unlike the Bounds-based ships.
        this.setBounds(new Circle(0.0f, 0.0f, 60.0f));
        this.adjustBody(10);
        this.body.setMaxStep(0.15f);
        this.setTurnSpeed(35.0f);
        this.maxHealth = 8000;
        this.setHealth(8000);

        final Hangar h = new Hangar(this);
        h.attach(27, 27, 0);
        h.upgrade(7);
        this.addItem(h);

        final Hangar h2 = new Hangar(this);
        h2.attach(27, -27, 0);
        h2.upgrade(7);
        this.addItem(h2);

        final AnimatedBolterTurret t1 = new AnimatedBolterTurret(this);
        t1.attach(-13, 17, 0);
        t1.upgrade(2);
        t1.setAimRadius(360);
        t1.setFacing(-90);
        this.addItem(t1);

        final AnimatedBolterTurret t2 = new AnimatedBolterTurret(this);
        t2.attach(-13, -18, 0);
        t2.upgrade(2);
        t2.setAimRadius(360);
        t2.setFacing(-90);
        this.addItem(t2);

        final AnimatedBolterTurret t3 = new AnimatedBolterTurret(this);
        t3.attach(-22, 26, 0);
        t3.upgrade(2);
        t3.setAimRadius(360);

        // A separate TargetStrategy is built later for t4 instead of reusing this one, so the two
        // turrets hold distinct objects with identical settings.
        TargetStrategy strategy = new TargetStrategy();
        strategy.shipPriority = ShipPriority.强大;
        strategy.attackPriority = AttackPriority.随机;

        t3.setTargetStrategy(strategy);
        t3.setRange(320);
        t3.setFacing(-90);
        this.addItem(t3);

        final AnimatedBolterTurret t4 = new AnimatedBolterTurret(this);
        t4.attach(-22, -26, 0);
        t4.upgrade(2);
        t4.setAimRadius(360);

        strategy = new TargetStrategy();
        strategy.shipPriority = ShipPriority.强大;
        strategy.attackPriority = AttackPriority.随机;

        t4.setTargetStrategy(strategy);
        t4.setRange(320);
        t4.setFacing(-90);
        this.addItem(t4);

        final Shield s = new Shield(this, 70);
        s.upgrade(10);
        this.addItem(s);

        final Missile m = new Missile(this);
        // rand is computed once and applied negated to m and positive to m2, so the two missiles
        // are angled in opposite directions.
        final float rand = MathHelper.angle(45, 40);
            m.attach(45, 40, -rand);
        m.setAimRadius(40);
        this.addItem(m);

        final Missile m2 = new Missile(this);
        m2.attach(45, -42, rand);
        m2.setAimRadius(40);
        this.addItem(m2);

        final RepairModule r = new RepairModule(this);
        r.upgrade(3);
        this.addItem(r);

        final Plasma plasma = new Plasma(this);
        plasma.attach(50, 0, 0);
        plasma.setAimRadius(40);
        plasma.upgrade(2);
        this.addItem(plasma);

        // Adds the mothership's shield bar as an item of this ship.
        addItem(new AlienMotherShipShieldBar(this, this, 0));
        this.setPoolHandle(new CenterLockAi(this));
    }

    @Override
    protected final void initStats() {
        super.initStats();
        // Crew is 25 plus nextInt(5), giving 25 to 29 under the usual exclusive bound.
        this.stats.setCrew(25 + Game.random.nextInt(5));
    }

    @Override
    protected final void updateSelf(final float dt) {
        super.updateSelf(dt);
    }

    @Override
    protected final void onDeath() {
        // Uses spawnLargeExplosion instead of spawnExplosion. The 2500 score popup still needs
        // idle, and a pickup with argument 20 drops on a draw under 0.8f.
        PlayScreen.shieldManager.spawnLargeExplosion(this.position.x, this.position.y, 35);
        if (this.idle) {
            PlayScreen.fxManager.spawnScore(this.position.x, this.position.y, 2500);
        }
        if (Game.random.nextFloat() < 0.8f) {
            Pickup.spawnRandom(this.position.x, this.position.y, 20);
        }
    }

    @Override
    public final int getCost() {
        return 2000;
    }

    @Override
    public final void setDisabled(final boolean disabled) {
        super.setDisabled(disabled);
        // Unlike the battleship and the carrier, there is no faction check: the body is moved to
        // (0, -10) whatever the faction and whatever value disabled has.
        this.body.setPosition(0, -10);
    }

    @Override
    public final Turret2 getMainWeapon() {
        // Returns null; this ship fights through its items and has no main weapon.
        return null;
    }
}
