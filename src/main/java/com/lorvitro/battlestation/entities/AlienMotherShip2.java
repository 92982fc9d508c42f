/*
 * Defines a tougher mothership variant with 12000 health, tinted with the red side's fighter
 * colour. It drops the hangars and plasma in favour of two lasers upgraded to level 10, two
 * missile turrets and a level-14 shield, alongside four bolter turrets and a repair module. Each
 * turret is given aimAt(0) at construction, and only the bolters t3 and t4 get a TargetStrategy.
 * Crew, death effects, disabling and the missing main weapon match the first mothership; only the
 * cost differs, at 2100.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.ai.CenterLockAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.items.AnimatedBolterTurret;
import com.lorvitro.battlestation.items.BolterTurret;
import com.lorvitro.battlestation.items.LaserTurret;
import com.lorvitro.battlestation.items.MissileTurret;
import com.lorvitro.battlestation.items.Pickup;
import com.lorvitro.battlestation.items.RepairModule;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.framework.Game;
import fi.braretec.framework.geometry.Circle;

public class AlienMotherShip2 extends BattleEntity {
    public AlienMotherShip2() {
        super("alienMotherShip2", Side.Red);
        // A new Color is copied from Side.Red.fighter, so later changes to tint leave the side's
        // own colour untouched.
        this.tint = new Color(Side.Red.fighter);
        this.setBounds(new Circle(0,0,60));
        this.adjustBody(10);

        this.body.setMaxStep(0.15f);
        this.setTurnSpeed(35);
        this.maxHealth = 12000;
        this.setHealth(12000);

        final AnimatedBolterTurret t1 = new AnimatedBolterTurret(this);
        t1.attach(-11, 17, 0);
        t1.upgrade(2);
        t1.setFacing(-90);
        t1.setAimRadius(360);
        t1.aimAt(0);
        this.addItem(t1);

        final AnimatedBolterTurret t2 = new AnimatedBolterTurret(this);
        t2.attach(-11, -18, 0);
        t2.upgrade(2);
        t2.setFacing(-90);
        t2.aimAt(0);
        t2.setAimRadius(360);
        this.addItem(t2);

        final BolterTurret t3 = new BolterTurret(this);
        t3.attach(-20, 28, 0);
        t3.upgrade(2);
        t3.setAimRadius(360);
        t3.setFacing(-90);
        t3.aimAt(0);

        // strategy is declared once, then reassigned to a fresh instance for t4, so t3 and t4 each
        // hold their own object with the same priorities.
        TargetStrategy strategy;
        strategy = new TargetStrategy();
        strategy.shipPriority = ShipPriority.强大;
        strategy.attackPriority = AttackPriority.随机;

        t3.setTargetStrategy(strategy);
        this.addItem(t3);

        final BolterTurret t4 = new BolterTurret(this);
        t4.attach(-20, -27, 0);
        t4.upgrade(2);
        t4.setAimRadius(360);
        t4.setFacing(-90);
        t4.aimAt(0);

        strategy = new TargetStrategy();
        strategy.shipPriority = ShipPriority.强大;
        strategy.attackPriority = AttackPriority.随机;

        t4.setTargetStrategy(strategy);
        this.addItem(t4);

        final LaserTurret t5 = new LaserTurret(this);
        t5.attach(20, 20, 0);
        // Both lasers get upgrade(10) and an aim radius of 100, wider than the 40 the first
        // mothership gives its missiles and plasma.
        t5.upgrade(10);
        t5.setFacing(-90);
        t5.setAimRadius(100);
        t5.aimAt(0);
        this.addItem(t5);

        final LaserTurret t6 = new LaserTurret(this);
        t6.attach(20, -20, 0);
        t6.upgrade(10);
        t6.setFacing(-90);
        t6.setAimRadius(100);
        t6.aimAt(0);
        this.addItem(t6);

        // The missile turrets get only a mount and aimAt(0); no upgrade, aim radius or strategy is
        // set on them here.
        final MissileTurret m1 = new MissileTurret(this);
        m1.attach(45, 33, 0);
        m1.aimAt(0);
        this.addItem(m1);

        final MissileTurret m2 = new MissileTurret(this);
        m2.attach(45, -33, 0);
        m2.aimAt(0);
        this.addItem(m2);

        final Shield s = new Shield(this, 70);
        s.upgrade(14);
        this.addItem(s);

        final RepairModule r = new RepairModule(this);
        r.upgrade(3);
        this.addItem(r);

        // Adds this variant's shield bar as an item of this ship.
        this.addItem(new AlienMotherShip2ShieldBar(this, this, 0));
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
        // Same death effects as the first mothership: a large explosion, a 2500 score only when
        // idle, and a pickup with argument 20 on a draw under 0.8f.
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
        return 2100;
    }

    @Override
    public final void setDisabled(final boolean disabled) {
        super.setDisabled(disabled);
        // The body is moved to (0, -10) whatever the faction or the disabled flag.
        this.body.setPosition(0, -10);
    }

    @Override
    public final Turret2 getMainWeapon() {
        // Returns null, so callers get no main weapon for this ship.
        return null;
    }
}
