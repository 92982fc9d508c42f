package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.entities.LifecycleListener;

/**
 * Takes the fighter's button off the ship panel, both from the list and as an actor. Destroyed
 * and docked fighters get the same cleanup.
 */
final class FighterRemoveListener implements LifecycleListener {
    final ShipPanel panel;
    final FighterButton fighterButton;

    FighterRemoveListener(ShipPanel shipPanel, FighterButton fighterButton) {
        this.panel = shipPanel;
        this.fighterButton = fighterButton;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onDestroyed() {
        this.panel.scroller.getItems().remove(this.fighterButton);
        this.panel.removeButton(this.fighterButton.box);
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onDocked() {
        this.panel.scroller.getItems().remove(this.fighterButton);
        this.panel.removeButton(this.fighterButton.box);
    }
}
