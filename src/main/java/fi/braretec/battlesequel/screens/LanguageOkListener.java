/*
 * Click handler for the language screen's OK button: it clears the screen's active flag and marks
 * it confirmed, closing the screen with acceptance.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class LanguageOkListener implements ClickAction
{
    final LanguageScreen screen;
    
    LanguageOkListener(final LanguageScreen languageScreen) {
        super();
        this.screen = languageScreen;
    }
    
    @Override
    public final void onClick() {
        LanguageScreen.deactivate(this.screen, false);
        LanguageScreen.accept(this.screen, true);
    }
}
