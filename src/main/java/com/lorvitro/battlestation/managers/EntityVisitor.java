/*
 * Double dispatch for ShipManager.visitEntities: one method per kind, so a visitor handles
 * returning fighters and other ships separately.
 */
package com.lorvitro.battlestation.managers;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter2;

/**
 * Handed every ship and returning fighter by ShipManager.visitEntities.
 */
public interface EntityVisitor {
	void visitFighter(Fighter2 fighter);

	void visitShip(BattleEntity ship);
}
