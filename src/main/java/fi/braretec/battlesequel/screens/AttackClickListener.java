package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.entities.BattleEntity;

/**
 * On click, hands this entity to the owner's ship panel as an attack target: any selection under
 * way is cancelled first, then the attack panel opens, the command is marked issued and the
 * selection is dropped.
 */
final class AttackClickListener implements fi.braretec.framework.screen.ClickAction {
    final BattleEntity entity;
    final ShipInfoPanel panel;

    AttackClickListener(ShipInfoPanel panel, BattleEntity entity) {
        this.panel = panel;
        this.entity = entity;
    }

    @Override
    public final void onClick() {
        if (this.panel.owner.shipPanel.isSelecting()) {
            this.panel.owner.shipPanel.cancelAll();
        }

        this.panel.owner.shipPanel.showAttackPanel(this.entity);
        this.panel.owner.setCommandIssued(true);
        this.panel.owner.selectionState.detach();
        this.panel.owner.setSelectedEntity(null);
    }
}
