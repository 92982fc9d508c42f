/*
 * Ship-panel button for a hangar that also serves as the hangar's owner Action. Running it removes
 * the button both from the scroller list and from the panel. Toggling on outlines every fighter
 * the hangar currently holds, and toggling off detaches every outline.
 */
package fi.braretec.battlesequel.screens;

import java.util.Iterator;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.items.Action;
import com.lorvitro.battlestation.items.Hangar;

final class HangarButton extends ShipPanelAction implements Action {
    public final Hangar hangar;
    /**
     * An outline pool that only grows; it holds as many outlines as the largest fighter count seen
     * so far.
     */
    private Array<EntityOutline> squadrons;
    String title;
    final ShipPanel shipPanel;

    public HangarButton(ShipPanel panel, Hangar hangar) {
        super(panel, "iconHangar", ShipPanel.Type.Hangar);
        this.shipPanel = panel;
        this.hangar = hangar;
        hangar.setOwner(this);
        this.squadrons = new Array<>();
        // The squadron number is the hangar ammo at construction plus one, so ammo 2 gives
        // "Squadron 3". It is not updated afterwards.
        this.title = "Squadron " + (this.hangar.getAmmo() + 1);
        this.box.setClickAction(new LaunchFightersListener(this, panel));
    }

    @Override
    public void refresh() {
        onToggle(false);
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void run() {
        this.shipPanel.scroller.getItems().remove(this);
        this.shipPanel.removeButton(this.box);
    }

    @Override
    protected void onToggle(boolean enabled) {
        if (enabled) {
            Array fighters = this.hangar.getFighters();
            // Grows the pool to the fighter count; for example, 2 outlines and 4 fighters adds 2.
            // Extra outlines left from an earlier, larger count stay in the pool and are not
            // attached here.
            while (this.squadrons.size < fighters.size) {
                this.squadrons.add(new EntityOutline());
            }
            for (int i = 0; i < fighters.size; i++) {
                Fighter fighter = (Fighter) fighters.get(i);
                this.squadrons.get(i).attach(fighter);
            }
            return;
        }
        // Detaches every pooled outline, including ones that were not attached on the last toggle.
        Iterator it = this.squadrons.iterator();
        while (it.hasNext()) {
            ((EntityOutline) it.next()).detach();
        }
    }
}
