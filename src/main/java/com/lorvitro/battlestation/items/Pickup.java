/*
 * Keeps live pickup effects in one ObjectPool, which the constructor hands to every Type so that
 * Type.spawn can draw effects from it. render, update and collectAt each walk the pool's iterator.
 * Because the Type constants are shared, constructing another Pickup points every Type at the
 * newer pool.
 */
package com.lorvitro.battlestation.items;

import java.util.Iterator;

import fi.braretec.framework.Game;
import fi.braretec.framework.ObjectPool;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.Renderer;

/**
 * Manages the pickups in the game world (medikit, overcharge, cash).
 */
public final class Pickup {
    private ObjectPool<PickupEffect> pool = new PickupPool(this);

    public Pickup() {
        Type[] types = Type.values();
        int count = types.length;

        for(int i = 0; i < count; ++i) {
            Type t = types[i];
            // This also loads each type's animation, so a Pickup must exist before spawnRandom or
            // Type.spawn is called.
            t.initPool(this.pool);
        }

    }

    public final void render(Renderer r) {
        Iterator<PickupEffect> iterator = this.pool.iterator();

        while(iterator.hasNext()) {
            PickupEffect e = iterator.next();
            e.draw(r);
        }

    }

    public final void update(float delta) {
        Iterator<PickupEffect> iterator = this.pool.iterator();

        while(iterator.hasNext()) {
            PickupEffect e = iterator.next();
            e.update(delta);
            if (e.isExpired()) {
                // Removal goes through the pool while its iterator is on the expired effect.
                this.pool.remove();
            }
        }

    }

    public final void collectAt(float x, float y) {
        Iterator<PickupEffect> iterator = this.pool.iterator();

        while(iterator.hasNext()) {
            PickupEffect e = iterator.next();
            // Every effect containing the point is collected, not just the first.
            if (e.contains(x, y)) {
                e.collect();
            }
        }

    }

    public final void clear() {
        this.pool.clear();
    }

    public static void spawnRandom(float x, float y, float cost) {
        Type[] types = Type.values();
        // Picks one of the three types by a random index below types.length, and passes cost on as
        // the amount value.
        types[Game.random.nextInt(types.length)].spawn(x, y, cost);
    }

    public enum Type {
        Medikit("medikit"),
        OverCharge("overcharge"),
        Cash("cash");
    
        private final String animName;
        private Animation anim;
        private ObjectPool<PickupEffect> pool;

        private Type(String t) {
            this.animName = t;
        }

        public final void spawn(float x, float y, float value) {
            PickupEffect e = this.pool.obtain();
            e.activate(this, x, y);
            e.rollAmount(value);
        }

        public final Animation getAnimation() {
            return this.anim;
        }

        public final void initPool(ObjectPool<PickupEffect> pool) {
            this.anim = Game.assets.getAnimation(this.animName);
            this.pool = pool;
        }
    }
}
