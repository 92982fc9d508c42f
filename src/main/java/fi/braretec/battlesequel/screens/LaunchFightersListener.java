/*
 * Handles a hangar button click. With the HUD inactive it toggles a HangarLoadoutPanel for that
 * hangar: it closes the panel when the open menu already shows this hangar and opens a new one
 * otherwise. With the HUD active it toggles the button's selection on the ship panel instead.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.entities.Fighter;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.ClickAction;

final class LaunchFightersListener implements ClickAction {
    final HangarButton owner;
    final ShipPanel panel;

    LaunchFightersListener(HangarButton owner, ShipPanel panel) {
        this.owner = owner;
        this.panel = panel;
    }

    @Override
    public final void onClick() {
        if (!owner.shipPanel.hudActive) {
            // The match is by hangar identity, so a loadout panel for another hangar is replaced
            // by the else branch rather than closed.
            if (owner.shipPanel.activeMenu != null && owner.shipPanel.activeMenu instanceof HangarLoadoutPanel && ((HangarLoadoutPanel)owner.shipPanel.activeMenu).hangar == owner.hangar) {
                owner.shipPanel.activeMenu.onEnter(); // close the open loadout panel
                owner.shipPanel.activeMenu = null;
                PlayScreen.gameOver = false;
                owner.deselect();
                StationScreen.getInstance().showPlayButtons();
                owner.refresh();
            }
            else {
                owner.activate();
                Array<Fighter> fighters = owner.hangar.getFighters();
                owner.onToggle(true);
                StationScreen.getInstance().resetPanels(true, false);
                owner.shipPanel.activeMenu = new HangarLoadoutPanel(owner.shipPanel, owner.hangar, fighters, owner.title);
                // x is 238 minus viewportX; y is the button box's y, less half the panel height,
                // plus 30, e.g. box y 400 and panel height 200 give 400 - 100 + 30 = 330.
                owner.shipPanel.activeMenu.topicBox.setPosition(238 - Settings2.viewportX, (int)(owner.box.getY() - owner.shipPanel.activeMenu.topicBox.getHeight()/2f + 30));
            }
        }
        else {
            owner.shipPanel.toggleSelection(owner);
        }
    }
}
