/*
 * Recalls the hangars of the command panel's ship: shows the message at text index 871, then marks
 * every Hangar-type part not deployed and starts its recall.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.screen.ClickAction;

import java.util.Iterator;

final class DisableHangarListener implements ClickAction {
    final CommandPanel owner;
    final ShipPanel panel;

    DisableHangarListener(CommandPanel owner, ShipPanel panel) {
        this.owner = owner;
        this.panel = panel;
    }

    @Override
    public final void onClick() {
        owner.panel.showMessage(Battlestation.texts.get(871));
        Iterator<ShipPart> itemIterator = owner.ship.getItems().iterator();

        // Unlike the scans in CommandPanel, this loop does not stop at the first hangar, so a ship
        // with several hangars has all of them recalled.
        while(itemIterator.hasNext()) {
            ShipPart place = itemIterator.next();
            if (place.getItemType() == Item.Hangar) {
                Hangar h = (Hangar)place;
                h.setDeployed(false);
                h.startRecall();
            }
        }

    }
}
