/*
 * Runs when a station construction finishes. It installs the finished part and aims it at the
 * station's locked target if it is a turret. It then notifies the station, removes the
 * construction placeholder from the item list, refreshes the battle state and tells any active
 * tutorial that the item was obtained.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.items.Turret;

import fi.braretec.battlesequel.items.BuildListener;
import fi.braretec.battlesequel.items.ConstructionItem;
import fi.braretec.battlesequel.screens.StationScreen;
import fi.braretec.battlesequel.screens.TutorialSequence;

final class BuildCompletion implements BuildListener {
	final NewStation station;
	final ShipPart item;
	final ConstructionItem building;

	BuildCompletion(NewStation station, ShipPart item, ConstructionItem building) {
		this.station = station;
		this.item = item;
		this.building = building;
	}

	@Override
	public final void onBuilt() {
		station.installItem(item);
		// A turret is aimed only when targeting is locked and a target exists; otherwise it keeps
		// its default targeting.
		if (station.targetLocked && station.attackTarget != null
				&& item instanceof Turret) {
			((Turret) item)
					.setTargetShip(station.attackTarget);
		}
		station.onItemInstalled(item);
		// The true flag compares by identity, so only this exact placeholder is removed, not an
		// equal one.
		station.getItems().removeValue(building, true);
		StationScreen.getInstance().updateBattleState();
		TutorialSequence tut = StationScreen.getInstance().getTutorial();
		if (tut != null) {
			tut.onItemObtained(item);
		}
	}
}
