/*
 * Click handler that flips the item's selected flag on each click, the same as ToggleFlagListener
 * but without holding a popup.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class ToggleScreenFlagListener implements ClickAction {
    final EpisodeItem owner;

    ToggleScreenFlagListener(EpisodeItem owner) {
        this.owner = owner;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onClick() {
        this.owner.selected = !this.owner.selected;
    }
}
