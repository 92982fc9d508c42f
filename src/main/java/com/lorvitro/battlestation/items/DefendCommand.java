package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.entities.Fighter;

/**
 * Hands the hangar's commandTarget, read when apply runs, to orbitEntity.
 */
final class DefendCommand implements FighterCommand {
	final Hangar hangar;

	DefendCommand(Hangar hangar) {
		this.hangar = hangar;
	}

	@Override
	public final void apply(Fighter fighter) {
		fighter.orbitEntity(((Hangar)this.hangar).commandTarget);
	}
}
