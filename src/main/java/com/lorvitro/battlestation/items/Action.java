package com.lorvitro.battlestation.items;

/**
 * A single operation, returned by ShipPart.getOwner.
 */
public abstract interface Action {
	abstract void run();
}
