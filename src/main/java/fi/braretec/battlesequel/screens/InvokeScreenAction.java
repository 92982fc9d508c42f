/*
 * Click handler that passes its EpisodeItem to the static EpisodeItem.invokeScreen, where all of
 * the work happens.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class InvokeScreenAction implements ClickAction {
    final EpisodeItem owner;

    InvokeScreenAction(EpisodeItem episodeItem) {
        this.owner = episodeItem;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onClick() {
        EpisodeItem.invokeScreen(this.owner);
    }
}
