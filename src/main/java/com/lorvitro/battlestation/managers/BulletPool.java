package com.lorvitro.battlestation.managers;

import fi.braretec.framework.ObjectPool;

final class BulletPool extends ObjectPool
{
    public BulletPool() { super(50); }

    @Override
    protected final Object newObject()
    {
        // Must create a Bullet, since BulletManager casts every pooled particle to Bullet.
        return new Bullet();
    }
}
