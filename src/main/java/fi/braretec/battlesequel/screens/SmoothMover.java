/*
 * Eases a point toward a target on each step and copies the point onto an optional actor.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.Actor;

/**
 * Moves an actor smoothly towards a target position.
 */
public final class SmoothMover {
    public float x;
    public float y;
    public float targetX;
    public float targetY;
    public Actor target;

    public final void step(float deltaTime) {
        float time = deltaTime;
        // The step is capped at 0.02 seconds, so each step closes at most 10% of the gap: moving
        // from 0 toward 100, x becomes 10.
        if (time > 0.02f) {
            time = 0.02f;
        }

        x = x + ((targetX - x) * time * 5f);
        y = y + ((targetY - y) * time * 5f);
        if (target != null) {
            target.setPosition(x, y);
        }
    }
}
