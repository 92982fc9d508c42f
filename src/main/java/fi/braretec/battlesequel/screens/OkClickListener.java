package fi.braretec.battlesequel.screens;

/**
 * Closes the options screen and resumes the audio paused when it opened.
 */
final class OkClickListener implements fi.braretec.framework.screen.ClickAction {
    final OptionsScreen screen;

    OkClickListener(OptionsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick() {
        this.screen.close(false);
        this.screen.audio.resume();
    }
}
