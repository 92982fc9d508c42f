/*
 * Click action for the Understood button that starts the tutorial's fade-out through
 * Tutorial.dismiss.
 */
package com.lorvitro.battlestation.tutorial;

import fi.braretec.framework.screen.ClickAction;

final class TutorialEndListener implements ClickAction {
    final Tutorial tutorial;

    TutorialEndListener(Tutorial tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public final void onClick() {
        this.tutorial.dismiss();
    }
}
