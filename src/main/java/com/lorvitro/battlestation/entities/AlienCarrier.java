/*
 * Defines a red-side carrier that attacks through a hangar of fighters rather than a main weapon.
 * The hangar is kept in a field, set to aggressive piloting, and passed together with the body to
 * a SpawnAi. targetEntity hands each target to the fighters, and getMainWeapon returns null. The
 * carrier also carries a bolter turret with a 360 aim radius, a shield and a Bounds that rotates
 * with the hull. setDisabled moves the body only for ships outside Side.Blue.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.SpawnAi;
import com.lorvitro.battlestation.items.AnimatedBolterTurret;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Hangar.Piloting;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.Pickup;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.framework.Game;
import fi.braretec.framework.geometry.Bounds;

public class AlienCarrier extends BattleEntity {
    /**
     * The same Hangar instance that is added as an item and given to the SpawnAi.
     */
    private Hangar hangar;
    private Bounds bounds;

    public AlienCarrier() {
        super("alien2", Side.Red);
        this.bounds = new Bounds(15.0f, 27.0f, 0.0f, 2, 1, -24.0f, -7.5f);
        this.setBounds(this.bounds);
        this.adjustBody(15);
        this.body.setMaxStep(0.4f);
        this.setTurnSpeed(34);
        this.maxHealth = 900;
        this.setHealth(900);

        final AnimatedBolterTurret tt = new AnimatedBolterTurret(this);
        tt.attach(-17, 0, 0);
        tt.setAimRadius(360);
        tt.upgrade(2);
        this.addItem(tt);
        this.addItem(new Shield(this, 35));

        this.hangar = new Hangar(this);
        this.hangar.attach(15, 0, 0);
        this.hangar.setPiloting(Piloting.Aggressive);
        this.addItem(this.hangar);

        this.setPoolHandle(new SpawnAi(hangar, body));
    }

    @Override
    public final void targetEntity(final BattleEntity e) {
        for (final ShipPart s : this.getItems()) {
            if (s.getItemType() == Item.Hangar) {
                for (final Fighter f : ((Hangar) s).getFighters()) {
                    f.targetEntity(e);
                }
            }
        }
    }

    @Override
    protected final void initStats() {
        super.initStats();
        // Crew is 15 plus nextInt(5), giving 15 to 19 under the usual exclusive bound.
        this.stats.setCrew(15 + Game.random.nextInt(5));
    }

    @Override
    protected final void updateSelf(final float dt) {
        super.updateSelf(dt);
        this.bounds.setRotation(this.rotation);
    }

    @Override
    protected final void onDeath() {
        PlayScreen.shieldManager.spawnExplosion(this.position.x, this.position.y, 35);
        if (this.idle) {
            PlayScreen.fxManager.spawnScore(this.position.x, this.position.y, 650);
        }
        // A pickup with argument 6 drops on a draw under 0.4f; the 650 score popup needs idle.
        if (Game.random.nextFloat() < 0.4f) {
            Pickup.spawnRandom(this.position.x, this.position.y, 6);
        }
    }

    @Override
    public final int getCost() {
        return 300;
    }

    @Override
    public final Turret2 getMainWeapon() {
        // Returns null, so callers must cope with a carrier that has no main weapon.
        return null;
    }

    @Override
    public final void setDisabled(final boolean disabled) {
        super.setDisabled(disabled);
        // Carriers outside Side.Blue are moved to (0, -30) after the base call; blue ones keep
        // their position.
        if (this.faction != Side.Blue) {
            this.body.setPosition(0, -30);
        }
    }
}
