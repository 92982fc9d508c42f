/*
 * Deploys the hangars of the command panel's ship: shows the message at text index 870 and marks
 * every Hangar-type part deployed.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.screen.ClickAction;

import java.util.Iterator;

final class EnableHangarListener implements ClickAction {
    final CommandPanel owner;
    final ShipPanel panel;

    EnableHangarListener(CommandPanel owner, ShipPanel panel) {
        this.owner = owner;
        this.panel = panel;
    }

    @Override
    public final void onClick() {
        owner.panel.showMessage(Battlestation.texts.get(870));
        Iterator<ShipPart> itemIterator = owner.ship.getItems().iterator();

        // All hangars are flagged, with no break; only the deployed flag is set here and no recall
        // or launch call is made.
        while(itemIterator.hasNext()) {
            ShipPart place = itemIterator.next();
            if (place.getItemType() == Item.Hangar) {
                Hangar h = (Hangar)place;
                h.setDeployed(true);
            }
        }

    }
}
