/*
 * Defines a small red-side striker laid out like the baller but armed with missiles: a circle of
 * radius 14, 600 health and a PursuitAi. One TargetStrategy is shared by both missiles and by the
 * target-system module that serves as its main weapon. On each tick the module is added back after
 * removeTargetSystems. On death the ship spawns a small explosion, a 200 score when idle, and
 * sometimes a pickup.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.PursuitAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.items.Missile;
import com.lorvitro.battlestation.items.Pickup;
import com.lorvitro.battlestation.items.TargetSystemModule;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.framework.Game;
import fi.braretec.framework.geometry.Circle;
import fi.braretec.framework.math.MathHelper;

public class AlienStriker extends BattleEntity {
    private TargetSystemModule turret;

    public AlienStriker() {
        super("alien3", Side.Red);
        final TargetStrategy strategy = new TargetStrategy();
        strategy.attackPriority = AttackPriority.船体;
        strategy.shipPriority = ShipPriority.弱小;
        this.setBounds(new Circle(0,0,14));
        this.adjustBody(55);
        this.body.setMaxStep(1);
        this.setTurnSpeed(12);
        this.maxHealth = 600;
        this.setHealth(600);

        final Missile lm = new Missile(this);
        lm.setTargetStrategy(strategy);
        // rand is computed once and used negated for the missile at y = 11 and positive for the
        // one at y = -11, so the two mounts are angled as mirror images.
        final float rand = MathHelper.angle(0, 11);
            lm.attach(0, 11, -rand);
            lm.setAimRadius(60);
            lm.setTrackingEnabled(true);
        this.addItem(lm);

        final Missile l2 = new Missile(this);
        l2.attach(0, -11, rand);
        l2.setTargetStrategy(strategy);
        l2.setAimRadius(60);
        l2.setTrackingEnabled(true);
        this.addItem(l2);

        this.turret = new TargetSystemModule(this);
        this.turret.setTargetStrategy(strategy);
        // Tracking is enabled on the module as well as on both missiles.
        this.turret.setTrackingEnabled(true);
        this.addItem(this.turret);

        this.setPoolHandle(new PursuitAi(this));
    }

    @Override
    public final void onTick() {
        super.onTick();
        // The base tick runs first, then removeTargetSystems, then the stored turret is added
        // back, so it is among the items after each tick.
        this.removeTargetSystems();
        this.addItem(this.turret);
    }

    @Override
    protected final void updateSelf(final float dt) {
        super.updateSelf(dt);
    }

    @Override
    protected final void onDeath() {
        PlayScreen.shieldManager.spawnExplosion(this.position.x, this.position.y, 20);
        if (this.idle) {
            PlayScreen.fxManager.spawnScore(this.position.x, this.position.y, 200);
        }
        // A pickup with argument 3 drops only on a draw under 0.3f.
        if (Game.random.nextFloat() < 0.3f) {
            Pickup.spawnRandom(this.position.x, this.position.y, 3);
        }
    }

    @Override
    public final int getCost() {
        return 150;
    }

    @Override
    public final Turret2 getMainWeapon() {
        // Returns the same module that onTick adds back on each tick.
        return this.turret;
    }
}
