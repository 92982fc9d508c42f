/*
 * A shield item for a capital ship whose only visible output is a health bar drawn from render. It
 * draws nothing through draw, ignores upgrades and accepts no attack priority, so targeting never
 * picks it by priority.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ItemBase;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.framework.graphics.Renderer;

final class CapitalShield extends ItemBase {
	final Capital capital;
	CapitalShield(Capital c, BattleEntity o, int itemOffset) {
		super(o, 0);
		this.capital = c;
	}

	@Override
	public final void draw(Renderer batch) {
	}

	@Override
	public final Item getItemType() {
		return Item.Shield;
	}

	@Override
	public final void render(Renderer renderer) {
		// health bar scaled to the capital's remaining health
		float mod = capital.health / capital.maxHealth;
		// The full width is 110 at full health, so a capital at half health gets a 55-wide bar
		// centred on the item and drawn 60 above it.
		float w = 110*mod;
		renderer.fillRect(position.x - w/2, position.y + 60, w, 4, tint);
	}

	@Override
	public final void upgrade(int level) {
	}

	@Override
	public final boolean acceptsPriority(AttackPriority p) {
		return false;
	}
}
