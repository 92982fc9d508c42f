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
        // Passes a text, closes the panel, then issues HyperSpace for this ship alone. activeMenu
        // must be non-null here.
        ShipPanel.access$1700(owner.panel, Battlestation.texts.get(872));
        owner.panel.activeMenu.onEnter();
        owner.panel.activeMenu = null;
        Array<BattleEntity> ships = new Array<BattleEntity>();
        ships.add(owner.ship);
        ShipPanel.access$1500(owner.panel, ShipPanel.Actions.HyperSpace, ships);
    }
}
