/*
 * Click action for the sign-out button that only closes the owning main menu through closeMenu.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class MenuHideListener implements ClickAction {
    final MainMenuScreen menu;

    MenuHideListener(MainMenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick() {
        menu.closeMenu();
    }
}
