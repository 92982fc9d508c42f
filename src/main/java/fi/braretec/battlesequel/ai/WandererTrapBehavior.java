/*
 * Wanderer trap: activation makes the derelict unattackable, and docking plays a warning dialog
 * whose WandererTrapDialogListener, on finish, spawns an explosion at the derelict and damages it
 * by its health plus one.
 */
package fi.braretec.battlesequel.ai;

import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.StationScreen;

final class WandererTrapBehavior extends DerelictPlan {

    final DerelictAddon addon3;

    WandererTrapBehavior(DerelictAddon addon) {
        super(addon);
        this.addon3 = addon;
    }

    @Override
    public final void activate() {
        super.activate();
        this.addon3.entity.setAttackable(false);
    }

    @Override
    public final void onDestroyed() {
    }

    @Override
    public final void onDocked() {
        Dialog.FloatingDialogBuilder fd = StationScreen.getInstance().newDialogBuilder();
        fd.addSpeech("Sensor detect a power build up", Dialog.FloatingDialogBuilder.Character.Eden);
        fd.addSpeech("Get out of there!", Dialog.FloatingDialogBuilder.Character.Geezer);
        fd.addSpeech("Aaaaaaaah! ", Dialog.FloatingDialogBuilder.Character.Marine);
        fd.addSpeech("Blasted Wanderers, it's a trap!", Dialog.FloatingDialogBuilder.Character.Geezer);
        Dialog next = fd.buildPositioned(true, true);
        // The listener keeps this behavior so it can reach the derelict through addon3.
        next.setOnFinish(new WandererTrapDialogListener(this));
        StationScreen.getInstance().enqueueDialogWithCallback(next);
    }
}
