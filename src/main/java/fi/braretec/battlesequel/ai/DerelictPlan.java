/*
 * Base for derelict-ship plans: activate queues a three-line intro dialog, and every update holds
 * the body, spins the entity and sets the body position from a clamped offset toward (240, 400).
 * Subclasses reach the entity through the shared addon and can extend activate but not update.
 */
package fi.braretec.battlesequel.ai;

import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;
import fi.braretec.battlesequel.screens.StationScreen;

abstract class DerelictPlan implements TrapBehavior {

    /**
     * Set once in the constructor; every plan method reaches the entity through it.
     */
    final DerelictAddon addon;

    DerelictPlan(DerelictAddon addon) {
        this.addon = addon;
    }

    @Override
    public void activate() {
        FloatingDialogBuilder builder = StationScreen.getInstance()
                .newDialogBuilder();

        builder.addSpeech("What is that?", FloatingDialogBuilder.Character.Geezer);
        builder.addSpeech("My sensor detect no lifesigns from that ship",
                FloatingDialogBuilder.Character.Eden);
        builder.addSpeech("I suggest we investigate, aproach with caution.",
                FloatingDialogBuilder.Character.Geezer);

        Dialog dialog = builder.buildPositioned(true, true);
        StationScreen.getInstance().enqueueDialogWithCallback(dialog);

    }

    @Override
    public final void update(float delta) {
        // keep object at specificarea
        this.addon.entity.getBody().holdPosition();

        final float x = this.addon.entity.getX();
        final float y = this.addon.entity.getY();
        // Rotation grows by 0.5 per call, independent of delta.
        this.addon.entity.setRotation(this.addon.entity.getRotation() + 0.5f);

        final float v = 50;

        // Offset to (240, 400) scaled by delta, then clamped to 50 per axis: x 40 with delta 0.5
        // gives 100, clamped to 50.
        float x2 = (240 - x) * delta;
        float y2 = (400 - y) * delta;

        if (x2 > v) x2 = v;
        if (x2 < -v) x2 = -v;
        if (y2 > v) y2 = v;
        if (y2 < -v) y2 = -v;

        this.addon.entity.getBody().setPosition(x2, y2);

    }

}
