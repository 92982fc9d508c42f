/*
 * Extends ShipPart with a settable target strategy and read access to the angle, health, firing
 * arc, range and offsets.
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.ai.TargetStrategy;

public interface TargetedEquipment extends ShipPart{
	void setTargetStrategy(TargetStrategy s);

	float getAngle();

	int getMaxHealth();
	int getHealth();
	float getFiringArc();
	float getRangeSquared();
	float getOffsetX();
	float getOffsetY();
}
