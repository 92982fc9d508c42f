/*
 * Fighter command that sends a fighter after whatever the hangar's commandTarget holds when apply
 * runs.
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.entities.Fighter;

final class AttackCommand implements FighterCommand {
	final Hangar hangar;

	AttackCommand(Hangar hangar) {
		this.hangar = hangar;
	}

	@Override
	public final void apply(Fighter fighter) {
		fighter.targetEntity(((Hangar)this.hangar).commandTarget);
	}
}
