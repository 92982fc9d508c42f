/*
 * Chains two lifecycle listeners so that one slot can hold many. Each event goes to the older
 * listener and then the newer one, and nesting composites extends the chain. If the first listener
 * throws, the second is not called.
 */
package com.lorvitro.battlestation.entities;

final class CompositeLifecycleListener implements LifecycleListener {
    final BattleEntity owner;
    final LifecycleListener first;
    final LifecycleListener second;

    CompositeLifecycleListener(BattleEntity battleEntity, LifecycleListener oldListener, LifecycleListener newListener) {
        this.owner = battleEntity;
        this.first = oldListener;
        this.second = newListener;
    }

    @Override
    public final void onDestroyed() {
        this.first.onDestroyed();
        this.second.onDestroyed();
    }

    @Override
    public final void onDocked() {
        this.first.onDocked();
        this.second.onDocked();
    }

}
