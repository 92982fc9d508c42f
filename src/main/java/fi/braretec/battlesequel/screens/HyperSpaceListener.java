/*
 * Starts a HyperSpace action for the command panel's ship: shows the message at text index 872,
 * closes the open menu through its onEnter, and passes a one-ship array to beginAction.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.screen.ClickAction;

final class HyperSpaceListener implements ClickAction {
    final CommandPanel owner;

    HyperSpaceListener(CommandPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        owner.panel.showMessage(Battlestation.texts.get(872));
        owner.panel.activeMenu.onEnter();
        owner.panel.activeMenu = null;
        Array<BattleEntity> ships = new Array<BattleEntity>();
        ships.add(owner.ship);
        owner.panel.beginAction(ShipPanel.Actions.HyperSpace, ships);
    }
}
