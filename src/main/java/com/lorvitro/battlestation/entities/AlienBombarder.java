/*
 * Defines a red-side bombarder with the battleship's hull shape and stats, armed with two bolter
 * turrets of range 360 and a hangar upgraded to level 10. Its target-system module is mounted at
 * (20, 0) and given no TargetStrategy here. Like the other module-carrying ships, it adds that
 * module back after removeTargetSystems on each tick and rotates its Bounds with the hull in
 * updateSelf.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.ArriveAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.BolterTurret;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Pickup;
import com.lorvitro.battlestation.items.TargetSystemModule;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.framework.Game;
import fi.braretec.framework.geometry.Bounds;

public class AlienBombarder extends BattleEntity {
    private Bounds bounds;
    private Turret2 weapon;

    public AlienBombarder() {
        super("alien5", Side.Red);
        this.bounds = new Bounds(20.0f, 0.0f, 35.0f, 1, 2, -10.0f, -30.0f);
        this.setBounds(this.bounds);

        this.adjustBody(15);
        this.body.setMaxStep(0.3f);
        this.setTurnSpeed(27);
        this.maxHealth = 600;
        this.setHealth(600);

        BolterTurret b1 = new BolterTurret(this);
        b1.attach(0, 20, 0);
        b1.upgrade(5);
        // Both bolters are set to face -90 with range 360. They differ only in their mount side, y
        // = 20 versus y = -20.
        b1.setFacing(-90.0f);
        b1.aimAt(0);
        b1.setRange(360);
        this.addItem(b1);

        final BolterTurret b2 = new BolterTurret(this);
        b2.attach(0, -20, 0);
        b2.upgrade(5);
        b2.setFacing(-90.0f);
        b2.aimAt(0);
        b2.setRange(360);
        this.addItem(b2);

        final Hangar hangar = new Hangar(this);
        hangar.upgrade(10);
        this.addItem(hangar);
        this.weapon = new TargetSystemModule(this);
        // Unlike the battleship's module, this one is attached at an offset and gets no
        // TargetStrategy in this constructor.
        this.weapon.attach(20, 0, 0);

        this.addItem(this.weapon);
        this.setPoolHandle(new ArriveAi(350));
    }

    @Override
    public final void onTick() {
        super.onTick();
        this.removeTargetSystems();
        this.addItem(this.weapon);
    }

    @Override
    protected final void updateSelf(final float dt) {
        super.updateSelf(dt);
        // Runs after super.updateSelf, so the bounds follow this frame's rotation.
        this.bounds.setRotation(this.rotation);
    }

    @Override
    protected final void initStats() {
        super.initStats();
        // Crew is 17 plus nextInt(5), giving 17 to 21 with the usual exclusive bound. It is set
        // after super.initStats, so it overrides any crew value the base set.
        this.stats.setCrew(17 + Game.random.nextInt(5));
    }

    @Override
    protected final void onDeath() {
        PlayScreen.shieldManager.spawnExplosion(this.position.x, this.position.y, 35);
        if (this.idle) {
            PlayScreen.fxManager.spawnScore(this.position.x, this.position.y, 1250);
        }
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
}
