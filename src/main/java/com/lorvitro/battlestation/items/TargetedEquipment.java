package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.ai.TargetStrategy;

/**
 * Adds targeting stats and a settable TargetStrategy to ShipPart.
 */
public interface TargetedEquipment extends ShipPart{
	void setTargetStrategy(TargetStrategy s);

	float getRange();

	int getMaxHealth();
	int getHealth();
	float getFireRate();
	float getRotationSpeed();
	float getOffsetX();
	float getOffsetY();
}
