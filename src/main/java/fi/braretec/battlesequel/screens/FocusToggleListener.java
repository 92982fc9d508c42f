package fi.braretec.battlesequel.screens;

/**
 * Toggles focus fire on the selected entity: each click sets it as station2's attack target, with
 * the lock flipped from its current state.
 */
final class FocusToggleListener implements fi.braretec.framework.screen.ClickAction {
    final ShipInfoPanel panel;
    final StationScreen screen;

    FocusToggleListener(ShipInfoPanel panel, StationScreen screen) {
        this.panel = panel;
        this.screen = screen;
    }

    @Override
    public final void onClick() {
        // Example: when the target is locked, focus is false and the lock is released.
        boolean focus = !this.panel.owner.station2.isTargetLocked();
        this.panel.owner.station2.setAttackTarget(this.panel.owner.selectedEntity, focus);
    }
}
