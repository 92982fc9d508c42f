/*
 * Click action that creates a new main menu overlay and starts a transition to it through the
 * sign-in panel's owner screen.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class MenuOpenListener implements ClickAction {
    final GoogleSignInPanel panel;

    MenuOpenListener(GoogleSignInPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick() {
        MainMenuScreen menu = new MainMenuScreen();
        panel.owner.startTransition("", 30, menu);
    }
}
