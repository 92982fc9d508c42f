/*
 * Click handler for an episode item. For episode1 it sets a text popup with a fixed message as the
 * secondary popup. For every other episode it opens a PurchasePanel as the popup's active dialog.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.Texts;

import fi.braretec.battlesequel.NewWave;
import fi.braretec.framework.screen.ClickAction;

final class EpisodeDispatchAction implements ClickAction {
    final EpisodeItem owner;

    EpisodeDispatchAction(EpisodeItem owner) {
        this.owner = owner;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onClick() {
        if (this.owner.episode == NewWave.Episode.episode1) {
            String message = Texts.get(764);
            this.owner.popup.secondaryPopup = new TextPopup(this.owner.popup, this.owner.episode, message);
            // Returning here stops episode1 from also opening the purchase panel.
            return;
        }
        this.owner.popup.activeDialog = new PurchasePanel(this.owner.popup, this.owner.iap, this.owner.episode);
    }
}
