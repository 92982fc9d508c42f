/*
 * Starts a Move action for the command panel's ship: the open menu is closed through its onEnter
 * and cleared before ShipPanel.beginAction receives a one-ship array.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.framework.screen.ClickAction;

final class MoveListener implements ClickAction {
    final CommandPanel owner;
    final ShipPanel panel;

    MoveListener(CommandPanel owner, ShipPanel panel) {
        this.owner = owner;
        this.panel = panel;
    }

    @Override
    public final void onClick() {
        // activeMenu must be non-null here, since it is dereferenced without a check.
        owner.panel.activeMenu.onEnter();
        owner.panel.activeMenu = null;
        Array<BattleEntity> ships = new Array<BattleEntity>();
        ships.add(owner.ship);
        owner.panel.beginAction(ShipPanel.Actions.Move, ships);
    }
}
