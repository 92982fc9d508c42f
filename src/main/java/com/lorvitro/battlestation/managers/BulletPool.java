/*
 * Supplies new Bullet instances to BulletManager's pool, so every pooled particle can be cast to
 * Bullet.
 */
package com.lorvitro.battlestation.managers;

import fi.braretec.framework.ObjectPool;

final class BulletPool extends ObjectPool<Bullet>
{
    public BulletPool() { super(50); }

    @Override
    protected final Bullet newObject()
    {
        return new Bullet();
    }
}
