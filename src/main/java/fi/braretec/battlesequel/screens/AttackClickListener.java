package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.entities.BattleEntity;

/**
 * Issues an attack on the captured entity, then clears the selection so the panel's target goes
 * away.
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
        // Any running attack is cancelled first, so only one attack is pending at a time.
        if (this.panel.owner.attackControl.isAttacking()) {
            this.panel.owner.attackControl.cancelAttack();
        }

        this.panel.owner.attackControl.attack(this.entity);
        this.panel.owner.setCommandIssued(true);
        this.panel.owner.selectionMarker.reset();
        this.panel.owner.setSelectedEntity((BattleEntity) null);
    }
}
