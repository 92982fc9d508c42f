/*
 * Draws no sprite of its own but renders its mothership's health as a bar 4 high, 110 wide at 8000
 * health. It counts as a Shield item, ignores upgrades and accepts no attack priority.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ItemBase;

import fi.braretec.framework.graphics.Renderer;

final class AlienMotherShipShieldBar extends ItemBase {

	final AlienMotherShip ship;

	AlienMotherShipShieldBar(AlienMotherShip ship, BattleEntity entity, int ammo) {
		super(entity, 0);
		this.ship = ship;
	}

	@Override
	public final void draw(Renderer sb) {
	}

	@Override
	public final void render(Renderer sr) {
		// Example: 2000 health gives 110 × 0.25 = 27.5 wide, drawn from x − 13.75 so it stays
		// centred.
		float width = 110 * (ship.health / 8000F);
		sr.fillRect(position.x - width / 2, 60 + position.y, width, 4, tint);
	}

	@Override
	public final Item getItemType() {
		return Item.Shield;
	}

	@Override
	public final void upgrade(int level) {
	}

	@Override
	public final boolean acceptsPriority(AttackPriority s) {
		return false;
	}

}
