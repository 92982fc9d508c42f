/*
 * Defines a slow, heavily armed red-side battleship with two bolter turrets, a plasma turret and a
 * shield. A target-system module serves as its main weapon, and the ship is driven by an ArriveAi
 * built with 350. The rotatable Bounds is kept in a field so that updateSelf can turn it with the
 * hull every frame. onTick adds the module back after removeTargetSystems. setDisabled moves the
 * body only for ships outside Side.Blue.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.ArriveAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.items.AnimatedBolterTurret;
import com.lorvitro.battlestation.items.Pickup;
import com.lorvitro.battlestation.items.PlasmaTurret;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.TargetSystemModule;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.framework.Game;
import fi.braretec.framework.geometry.Bounds;

public class AlienBattleship extends BattleEntity {
    /**
     * Held so that updateSelf can rotate the same Bounds instance that was passed to setBounds.
     */
    private Bounds bounds;
    private Turret2 weapon;

    public AlienBattleship() {
        super("alien1", Side.Red);
        this.bounds = new Bounds(20.0f, 0.0f, 35.0f, 1, 2, -10.0f, -30.0f);
        this.setBounds(this.bounds);

        this.adjustBody(15);
        this.body.setMaxStep(0.3f);
        this.setTurnSpeed(27);
        this.maxHealth = 600;
        this.setHealth(600);

        AnimatedBolterTurret b1 = new AnimatedBolterTurret(this);
        b1.attach(0, 20, 0);
        b1.upgrade(4);
        b1.aimAt(0);
        this.addItem(b1);

        final AnimatedBolterTurret b2 = new AnimatedBolterTurret(this);
        b2.attach(0, -20, 0);
        b2.upgrade(4);
        b2.aimAt(0);
        this.addItem(b2);

        final Shield s = new Shield(this, 40);
        s.upgrade(3);
        this.addItem(s);

        final PlasmaTurret pt = new PlasmaTurret(this);
        pt.attach(10, 0, 0);
        pt.aimAt(0);
        this.addItem(pt);

        this.weapon = new TargetSystemModule(this);
        final TargetStrategy strategy = new TargetStrategy();
        // This strategy is set only on the module; the bolters and the plasma turret are given
        // none here.
        strategy.attackPriority = AttackPriority.随机;
        strategy.shipPriority = ShipPriority.强大;
        this.weapon.setTargetStrategy(strategy);
        this.addItem(this.weapon);

        this.setPoolHandle(new ArriveAi(350));
    }

    @Override
    public final void onTick() {
        super.onTick();
        // Runs after the base tick, so the stored module is back among the items at the end of
        // each tick.
        this.removeTargetSystems();
        this.addItem(this.weapon);
    }

    @Override
    protected final void updateSelf(final float dt) {
        super.updateSelf(dt);
        // Applied after super.updateSelf, so the bounds take the rotation produced by this frame's
        // update.
        this.bounds.setRotation(this.rotation);
    }

    @Override
    protected final void onDeath() {
        PlayScreen.shieldManager.spawnExplosion(this.position.x, this.position.y, 35);
        if (this.idle) {
            PlayScreen.fxManager.spawnScore(this.position.x, this.position.y, 1250);
        }
        // A pickup with argument 10 drops on a draw under 0.6f. The 1250 score popup above appears
        // only when idle is set.
        if (Game.random.nextFloat() < 0.6f) {
            Pickup.spawnRandom(this.position.x, this.position.y, 10);
        }
    }

    @Override
    public final int getCost() {
        return 500;
    }

    @Override
    public final Turret2 getMainWeapon() {
        return this.weapon;
    }

    @Override
    public final void setDisabled(final boolean disabled) {
        super.setDisabled(disabled);
        // Only ships whose faction is not Side.Blue are moved to (0, -10) after the base call; a
        // blue-faction battleship keeps its position.
        if (this.faction != Side.Blue) {
            this.body.setPosition(0, -10);
        }
    }
}
