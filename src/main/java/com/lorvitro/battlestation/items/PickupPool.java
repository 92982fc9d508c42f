package com.lorvitro.battlestation.items;

import fi.braretec.framework.ObjectPool;

final class PickupPool extends ObjectPool {

	final Pickup owner;

	PickupPool(Pickup pickup) {
		super();
		owner = pickup;
	}

	@Override
	protected final Object newObject() {
		return new PickupEffect();
	}
}
