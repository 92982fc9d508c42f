/*
 * Lets code hook ShipStats' periodic tick through one method that takes no arguments.
 */
package com.lorvitro.battlestation.entities;

/**
 * Run by ShipStats on each of its ticks (about every 0.15 s).
 */
public interface StatsListener {
	void onTick();
}
