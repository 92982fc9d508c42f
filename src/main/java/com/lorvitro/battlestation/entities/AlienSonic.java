/*
 * Defines a red-side laser ship on the battleship hull, with 1200 health, two side laser turrets
 * and a level-5 shield. A target-system module serves as its main weapon, and the ship runs under
 * an ArriveAi built with 350. Two strategies are in play: s2 is set only on the laser at y = 28,
 * while s3 is shared by the other laser and the module. As with the other module ships, onTick
 * adds the module back after removeTargetSystems, and updateSelf turns the Bounds with the hull.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.ArriveAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.items.LaserTurret;
import com.lorvitro.battlestation.items.Pickup;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.TargetSystemModule;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.framework.Game;
import fi.braretec.framework.geometry.Bounds;

public class AlienSonic extends BattleEntity {
    private Bounds bounds;
    private TargetSystemModule weapon;

    public AlienSonic() {
        super("alien6", Side.Red);
        // s3 is built before any item so that both ts2 and the module can be given this one
        // object.
        final TargetStrategy s3 = new TargetStrategy();
        s3.attackPriority = AttackPriority.随机;
        s3.shipPriority = ShipPriority.弱小;
        this.bounds = new Bounds(20.0f, 0.0f, 35.0f, 1, 2, -10.0f, -30.0f);
        this.setBounds(this.bounds);

        this.adjustBody(15);
        this.body.setMaxStep(0.3f);
        this.setTurnSpeed(27);
        this.maxHealth = 1200;
        this.setHealth(1200);

        final LaserTurret ts1 = new LaserTurret(this);
        final TargetStrategy s2 = new TargetStrategy();
        // ts1 gets AttackPriority.护盾 with ShipPriority.强大, unlike its twin ts2, which uses s3 with
        // AttackPriority.随机 and ShipPriority.弱小.
        s2.attackPriority = AttackPriority.护盾;
        s2.shipPriority = ShipPriority.强大;
        ts1.setTargetStrategy(s2);
        ts1.attach(-10, 28, 0);
        ts1.setAimRadius(40.0f);
        ts1.setFacing(-90.0f);
        ts1.setSlots(5);
        ts1.aimAt(0);
        this.addItem(ts1);

        final LaserTurret ts2 = new LaserTurret(this);
        ts2.attach(-10, -28, 0);
        ts2.setTargetStrategy(s3);
        ts2.setAimRadius(40.0f);
        ts2.setFacing(-90.0f);
        ts2.aimAt(0);
        ts2.setSlots(5);
        this.addItem(ts2);

        final Shield s = new Shield(this, 40);
        s.upgrade(5);
        this.addItem(s);

        this.weapon = new TargetSystemModule(this);
        this.weapon.setTargetStrategy(s3);
        this.addItem(this.weapon);
        this.setPoolHandle(new ArriveAi(350));
    }

    @Override
    public final void onTick() {
        super.onTick();
        // Runs after the base tick, so the stored module is back among the items when each tick
        // ends.
        this.removeTargetSystems();
        this.addItem(this.weapon);
    }

    @Override
    protected final void updateSelf(final float dt) {
        super.updateSelf(dt);
        // Applied after super.updateSelf, so the bounds follow this frame's rotation.
        this.bounds.setRotation(this.rotation);
    }

    @Override
    protected final void onDeath() {
        PlayScreen.shieldManager.spawnExplosion(this.position.x, this.position.y, 35);
        if (this.idle) {
            PlayScreen.fxManager.spawnScore(this.position.x, this.position.y, 1250);
        }
        // A pickup with argument 10 drops on a draw under 0.6f; the 1250 score needs idle.
        if (Game.random.nextFloat() < 0.6f) {
            Pickup.spawnRandom(this.position.x, this.position.y, 10);
        }
    }

    @Override
    public final int getCost() {
        // Costs 700, more than the 500 of the battleship and bombarder that share its hull shape.
        return 700;
    }

    @Override
    public final Turret2 getMainWeapon() {
        return this.weapon;
    }
}
