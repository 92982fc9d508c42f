/*
 * Click action for the main menu's achievements button: a click asks the shared platform service
 * to show its achievements view.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.screen.ClickAction;

final class AchievementsListener implements ClickAction {
    final MainMenuScreen menu;

    AchievementsListener(MainMenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick() {
        Battlestation.platformService.showAchievements();
    }
}
