/*
 * A single order applied to a fighter; the attack and defend commands read their hangar's
 * commandTarget.
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.entities.Fighter;

public interface FighterCommand {
	void apply(Fighter fighter);
}
