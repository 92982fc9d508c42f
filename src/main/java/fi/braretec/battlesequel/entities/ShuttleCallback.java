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
        // Only an on toggle boards the target, but the shuttle is recalled to its bay on every
        // toggle while one is set.
        if (value) {
            Shuttle.boardTarget(shuttle);
        }

        if (shuttle.bay != null) {
            shuttle.recall(shuttle.bay);
        }
    }
}
