/*
 * Click action that starts a platform sign-in through the shared platform service and does nothing
 * when that service is null.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.screen.ClickAction;

final class ResumeListener implements ClickAction {
    final GoogleSignInPanel owner;

    ResumeListener(GoogleSignInPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {

        if (Battlestation.platformService != null) {
            Battlestation.platformService.signIn();
        }
    }
}
