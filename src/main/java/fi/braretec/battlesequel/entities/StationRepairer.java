/*
 * A stats listener that repairs station parts and hull on a seven-tick cycle, scaled by the
 * engineers assigned to repair and by station level. Every tick each part with health2 under 100
 * shows a shield effect; on the seventh tick each such part gets the smaller repair and the
 * station the larger one.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.StatsListener;
import com.lorvitro.battlestation.items.ShipPart;

final class StationRepairer implements StatsListener {
	final NewStation station;
	int tickCount;

	StationRepairer(NewStation station) {
		this.station = station;
		tickCount = 0;
	}

	@Override
	public final void onTick() {
		tickCount++;
		int repair = NewStation.AssignedEngineers.修理.engis;
		int stationHp = station.getStats().level;
		// The level term uses integer division before the cast, so levels 0 to 99 give 1. With 20
		// engineers and level 50, flesh is 20/10 = 2 and metal is 20/1.5 = 13.33, truncated to 13;
		// both are at least 1.
		int flesh = Math.max(1, (int)((float) ((stationHp + 100)/100) * repair / 10));
		int metal = Math.max(1, (int)((float) ((stationHp + 100)/100) * repair / 1.5f));
		Array<ShipPart> allstuff = station.getItems();
		for (int i = 0; i < allstuff.size; i++) {
			ShipPart stuff = allstuff.get(i);
			if (stuff.getHealth2() < 100) {
				// repairs are applied only every seventh tick
				if (tickCount > 6) {
					stuff.repair(flesh);
				}
				Vector2 po = stuff.getPosition();
				PlayScreen.shieldManager.spawnAt(po.x, po.y);
			}
		}
		// Resetting here restarts the seven-tick cycle for both part and hull repair.
		if (tickCount > 6) {
			tickCount = 0;
			station.repairHealth(metal);
		}
	}

}
