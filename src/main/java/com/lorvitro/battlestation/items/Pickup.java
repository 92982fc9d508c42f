package com.lorvitro.battlestation.items;

import java.util.Iterator;

import fi.braretec.framework.Game;
import fi.braretec.framework.ObjectPool;
import fi.braretec.framework.graphics.ShapeRenderer;

/**
 * Manages the pickups in the game world (medikit, overcharge, cash).
 */
public final class Pickup {
    /**
     * A single pool serves every pickup type. The constructor hands it to each Type, so the most
     * recently built Pickup receives all spawns.
     */
    private ObjectPool<PickupEffect> pool = new ObjectPool<>(false, 10, new PickupPool(this));

    public Pickup() {
        Pickup$Type[] types = Pickup$Type.values();
        int count = types.length;

        for(int i = 0; i < count; ++i) {
            Pickup$Type t = types[i];
            t.initPool(this.pool);
        }

    }

    public final void render(ShapeRenderer r) {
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
            // Expired effects are removed in the same pass that updates them.
            if (e.isExpired()) {
                this.pool.remove();
            }
        }

    }

    public final void collectAt(float x, float y) {
        Iterator<PickupEffect> iterator = this.pool.iterator();

        while(iterator.hasNext()) {
            PickupEffect e = iterator.next();
            // Every pickup that contains the point is collected, including overlapping ones.
            if (e.contains(x, y)) {
                e.collect();
            }
        }

    }

    public final void clear() {
        this.pool.clear();
    }

    /**
     * The type is chosen uniformly. A Pickup must have been constructed first, or the type has no
     * pool.
     */
    public static void spawnRandom(float x, float y, float cost) {
        Pickup$Type[] types = Pickup$Type.values();
        types[Game.random.nextInt(types.length)].spawn(x, y, cost);
    }
}
