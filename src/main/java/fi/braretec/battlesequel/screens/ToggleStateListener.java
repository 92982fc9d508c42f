package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.entities.BattleEntity;

/**
 * Switches the entity between active and inactive, then calls showFor again so the panel's box,
 * buttons and listeners are rebuilt for it.
 */
final class ToggleStateListener implements fi.braretec.framework.screen.ClickAction {
    final BattleEntity entity;
    final ShipInfoPanel panel;

    ToggleStateListener(ShipInfoPanel panel, BattleEntity entity) {
        this.panel = panel;
        this.entity = entity;
    }

    @Override
    public final void onClick() {
        boolean active = !this.entity.isActive();
        this.entity.setActive(active);
        this.panel.showFor(this.entity);
    }
}
