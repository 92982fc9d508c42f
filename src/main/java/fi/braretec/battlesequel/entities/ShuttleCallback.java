package fi.braretec.battlesequel.entities;

import fi.braretec.battlesequel.screens.ToggleListener;

/**
 * ToggleListener for the Shuttle.
 * 
 */
final class ShuttleCallback implements ToggleListener {
    /**
     * The {@linkplain Shuttle} this listener is attached to.
     */
    final Shuttle shuttle;


    /**
     * See {@linkplain ShuttleCallback}.
     * @param shuttle to listen to
     */
    ShuttleCallback(Shuttle shuttle) {
        this.shuttle = shuttle;
    }

    @Override
    public void onToggle(boolean value) {
        // Only an on toggle counts as a touch, but the bay is reconnected on every toggle while
        // one is set.
        if (value) {
            shuttle.onTouch();
        }

        if (shuttle.bay != null) {
            shuttle.connectBay(shuttle.bay);
        }
    }
}
