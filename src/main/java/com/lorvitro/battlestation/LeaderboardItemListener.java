package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickAction;

/**
 * Click action for a LeaderboardItem's open button. A click is ignored while
 * Battlestation.services is null.
 */
final class LeaderboardItemListener implements ClickAction {

    final LeaderboardItem item;
    final LeaderboardScreen parent;

    LeaderboardItemListener(final LeaderboardItem item, final LeaderboardScreen parent) {
        this.item = item;
        this.parent = parent;
    }

    @Override
    public final void onClick() {
        if (Battlestation.services != null) {
            Battlestation.services.showLeaderboard(this.item.leaderboard);
        }
    }
}
