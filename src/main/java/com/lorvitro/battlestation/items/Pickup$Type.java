package com.lorvitro.battlestation.items;

import fi.braretec.framework.Game;
import fi.braretec.framework.ObjectPool;
import fi.braretec.framework.animation.Animation;

public enum Pickup$Type {
    Medikit("medikit"),
    OverCharge("overcharge"),
    Cash("cash");
    
    private final String animName;
    private Animation anim;
    private ObjectPool<PickupEffect> pool;

    private Pickup$Type(String t) {
        this.animName = t;
    }

    /**
     * This requires initPool to have run. The value is passed to rollAmount to set the reward.
     */
    public final void spawn(float x, float y, float value) {
        PickupEffect e = this.pool.obtain();
        e.activate(this, x, y);
        e.rollAmount(value);
    }

    public final Animation getAnimation() {
        return this.anim;
    }

    /**
     * This is called from the Pickup constructor. A later call replaces both the animation and the
     * pool.
     */
    public final void initPool(ObjectPool<PickupEffect> pool) {
        this.anim = Game.assets.getAnimation(this.animName);
        this.pool = pool;
    }
}
