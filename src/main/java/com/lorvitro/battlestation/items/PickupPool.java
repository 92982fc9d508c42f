/*
 * An object pool that builds empty PickupEffect instances on demand and keeps a reference to the
 * Pickup it was made for.
 */
package com.lorvitro.battlestation.items;

import fi.braretec.framework.ObjectPool;

final class PickupPool extends ObjectPool<PickupEffect> {

	final Pickup owner;

	PickupPool(Pickup pickup) {
		super();
		owner = pickup;
	}

	@Override
	protected final PickupEffect newObject() {
		return new PickupEffect();
	}
}
