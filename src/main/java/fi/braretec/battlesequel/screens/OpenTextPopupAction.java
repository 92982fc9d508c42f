/*
 * Click handler that shows the item's statusText in a new TextPopup set as the secondary popup.
 * The TextPopup constructor also swaps the popup's cancel and restore buttons for its own close
 * button.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class OpenTextPopupAction implements ClickAction {
    final EpisodeItem owner;
    final SelectLevelPopup popup;

    OpenTextPopupAction(EpisodeItem owner, SelectLevelPopup popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onClick() {
        this.owner.popup.secondaryPopup = new TextPopup(this.owner.popup, this.owner.episode, this.owner.statusText);
    }
}
