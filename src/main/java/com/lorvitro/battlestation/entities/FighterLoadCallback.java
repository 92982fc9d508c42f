/*
 * Runs after a fighter is loaded, reattaching it to the hangar whose id was saved under "in" and
 * relaunching it there, or falling back to aggressive piloting when no hangar is found. It then
 * resets its target systems to its own module and clears its target.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.items.Hangar.Piloting;
import com.lorvitro.battlestation.managers.Callback;

import fi.braretec.utils.XmlElement;

final class FighterLoadCallback implements Callback {

	final Fighter fighter;
	final XmlElement data;

	FighterLoadCallback(Fighter fighter, XmlElement data) {
		this.fighter = fighter;
		this.data = data;
	}
	
	@Override
	public final void execute() {
		int hangarId = data.getIntOr("in", 0);
		if (hangarId == 0) {
			fighter.setPiloting(Piloting.Aggressive, null);
		}
		fighter.hangar = PlayScreen.spawner.findHangar(hangarId);
		if (fighter.hangar != null) {
			fighter.hangar.relaunchFighter(fighter);
		} else {
			fighter.setPiloting(Piloting.Aggressive, null);
		}
		
		fighter.removeTargetSystems();
		fighter.addItem(fighter.secondaryWeapon);
		fighter.clearTarget();
	}
	
}
