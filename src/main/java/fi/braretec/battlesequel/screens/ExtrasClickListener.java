/*
 * Click action for the flag button: each click starts a transition from the menu screen to a new
 * LanguageScreen under EXTRAS_REQUEST_CODE.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class ExtrasClickListener implements ClickAction {
    final MainMenuScreen2 screen;

    ExtrasClickListener(MainMenuScreen2 mainMenuScreen2) {
        this.screen = mainMenuScreen2;
    }

    @Override
    public final void onClick() {
        this.screen.startTransition("", MainMenuScreen2.EXTRAS_REQUEST_CODE, new LanguageScreen());
    }
}
