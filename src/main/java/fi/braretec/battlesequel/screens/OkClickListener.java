package fi.braretec.battlesequel.screens;

/**
 * Releases input and resumes the audio paused when the options screen opened.
 */
final class OkClickListener implements fi.braretec.framework.screen.ClickAction {
    final OptionsScreen screen;

    OkClickListener(OptionsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick() {
        this.screen.setInputBlocked(false);
        this.screen.audio.resume();
    }
}
