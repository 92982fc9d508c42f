/*
 * Click action for the credits button: each click asks the owning menu screen to start a
 * transition, with request code 1, to a new MainMenuScreen3.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.MainMenuScreen3;

import fi.braretec.framework.screen.ClickAction;

final class CreditsClickListener implements ClickAction {
    final MainMenuScreen2 screen;

    CreditsClickListener(MainMenuScreen2 mainMenuScreen2) {
        this.screen = mainMenuScreen2;
    }

    @Override
    public final void onClick() {
        this.screen.startTransition("", 1, new MainMenuScreen3());
    }
}
