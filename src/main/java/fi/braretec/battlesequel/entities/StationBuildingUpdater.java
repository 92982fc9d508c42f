/*
 * A stats listener that advances station construction on each tick. Only the first Building item
 * in the item list gains progress, equal to the build rate divided by 30. It also spawns a shield
 * effect at that building and copies its progress into the station's buildTimer. The station's
 * showRange flag is true exactly while such a building is found.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.StatsListener;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.battlesequel.items.ConstructionItem;

final class StationBuildingUpdater implements StatsListener {
	final NewStation station;

	StationBuildingUpdater(NewStation station) {
		this.station = station;
	}

	@Override
	public final void onTick() {
		Array<ShipPart> aitems = station.getItems();
		boolean showRange = false;
		// For example, a build rate of 60 gives 2 progress per tick.
		float buildSpeed = station.stats.getBuildRate() / 30;
		// only the first building under construction advances
		for (int i = 0; i < aitems.size; i++) {
			ShipPart part = aitems.get(i);
			if (part.getItemType() == Item.Building) {
				showRange = true;
				Vector2 po = part.getPosition();
				PlayScreen.shieldManager.spawnAt(po.x, po.y);
				ConstructionItem item = (ConstructionItem) part;
				item.addProgress(buildSpeed);
				station.buildTimer = item.getProgress();
				break;
			}
		}
		station.showRange = showRange;
	}
}
