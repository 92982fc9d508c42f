/*
 * Defines a small, fast red-side ship armed with two mirrored orb launchers and a target-system
 * module, run by a PursuitAi. All three weapons are steered by one shared targeting strategy. The
 * constructor builds the hull, stats and items. On each tick the base tick runs,
 * removeTargetSystems is called and the stored module is added back. On death the ship spawns an
 * explosion, a score popup if idle is set, and sometimes a pickup.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.PursuitAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.items.OrbLauncher;
import com.lorvitro.battlestation.items.Pickup;
import com.lorvitro.battlestation.items.TargetSystemModule;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.framework.Game;
import fi.braretec.framework.geometry.Circle;
import fi.braretec.framework.math.MathHelper;

public class AlienBaller extends BattleEntity {
    /**
     * The target-system module, kept so that onTick can add it back after each removeTargetSystems
     * call and getMainWeapon can return it.
     */
    private TargetSystemModule turret;

    public AlienBaller() {
        super("alien4", Side.Red);
        // This one TargetStrategy object is passed to both launchers and to the module, so all
        // three are set up with the same priorities.
        final TargetStrategy strategy = new TargetStrategy();
        strategy.attackPriority = AttackPriority.船体;
        strategy.shipPriority = ShipPriority.弱小;

        this.setBounds(new Circle(0,0,10));
        this.adjustBody(65);
        this.body.setMaxStep(2);
        this.setTurnSpeed(10);
        this.maxHealth = 600;
        this.setHealth(600);
        final OrbLauncher lm = new OrbLauncher(this);
        lm.setTargetStrategy(strategy);
        // rand is computed once, then used negated for the launcher at y = 6 and positive for the
        // one at y = -6, so the two mount angles mirror each other across the ship's axis.
        final float rand = MathHelper.angle(0, 6);
            lm.attach(0, 6, -rand);
            lm.setAimRadius(60);
            lm.setTrackingEnabled(true);
        this.addItem(lm);

        final OrbLauncher l2 = new OrbLauncher(this);
        l2.attach(0, -6, rand);
        l2.setTargetStrategy(strategy);
        l2.setAimRadius(60);
        l2.setTrackingEnabled(true);
        this.addItem(l2);

        this.turret = new TargetSystemModule(this);
        this.turret.setTargetStrategy(strategy);
        this.turret.setTrackingEnabled(true);
        this.addItem(this.turret);

        this.setPoolHandle(new PursuitAi(this));
    }

    @Override
    public final void onTick() {
        super.onTick();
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
        // A pickup with argument 3 drops only when the random draw is under 0.3f.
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
        return this.turret;
    }
}
