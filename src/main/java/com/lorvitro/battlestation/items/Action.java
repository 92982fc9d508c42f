package com.lorvitro.battlestation.items;

/**
 * A single operation, returned by ShipPart.getAction.
 */
public abstract interface Action {
	abstract void run();
}
