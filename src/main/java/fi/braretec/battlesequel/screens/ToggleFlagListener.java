/*
 * Click handler that flips the item's selected flag; each click toggles it, so two clicks restore
 * the original value.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class ToggleFlagListener implements ClickAction {
    final EpisodeItem owner;
    final SelectLevelPopup popup;

    ToggleFlagListener(EpisodeItem owner, SelectLevelPopup popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onClick() {
        owner.selected = !owner.selected;
    }
}
