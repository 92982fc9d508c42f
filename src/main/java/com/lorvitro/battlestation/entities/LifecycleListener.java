/*
 * Receives a ship's destruction and docking events.
 */
package com.lorvitro.battlestation.entities;

public interface LifecycleListener {

	void onDestroyed();

	void onDocked();
}
