package fi.braretec.framework.screen;

/**
 * Notified when a screen is disposed.
 *
 */
public interface ScreenCallback {

    /**
     * Called once when a shown screen is disposed. The callback is then removed.
     */
    public abstract void onScreenFinished(BaseScreen screen);
}
