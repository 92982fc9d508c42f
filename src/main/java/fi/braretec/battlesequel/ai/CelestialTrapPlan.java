/*
 * Turns a derelict into a trap: activation runs DerelictPlan's intro dialog and makes the entity
 * unattackable, and docking queues an alarm dialog, swaps in an arrive AI, resets its stat scales
 * to 1 and makes it attackable and moving again. Update stays the one inherited from DerelictPlan,
 * which subclasses cannot override.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.ai.ArriveAi;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;
import fi.braretec.battlesequel.screens.StationScreen;

final class CelestialTrapPlan extends DerelictPlan {

    CelestialTrapPlan(DerelictAddon addon) {
        super(addon);
    }

    @Override
    public final void activate()

    {
        super.activate();
        // Calls super first so the intro dialog is queued, then keeps the ship immune until
        // onDocked flips this back.
        this.addon.entity.setAttackable(false);
    }

    @Override
    public final void onDocked() {
        FloatingDialogBuilder builder = StationScreen.getInstance()
                .newDialogBuilder();

        builder.addSpeech("Contact lost with boarding party",
                FloatingDialogBuilder.Character.Eden);
        builder.addSpeech("Marine officer, report in!",
                FloatingDialogBuilder.Character.Geezer);
        builder.addSpeech("Aaaaaaaah! They are everywhere...",
                FloatingDialogBuilder.Character.Marine);
        builder.addSpeech("The ship is powering up",
                FloatingDialogBuilder.Character.Eden);
        builder.addSpeech("Blasted Celestial, it's a trap!",
                FloatingDialogBuilder.Character.Geezer);

        Dialog dialog = builder.buildPositioned(true, true);
        StationScreen.getInstance().enqueueDialogWithCallback(dialog);

        // Pending actions are dropped before the arrive AI is set and pushed, so earlier queued
        // actions do not linger.
        this.addon.entity.getActionQueue().clear();
        // walks the items without changing them
        for (Object item : this.addon.entity.getItems()) {
        }
        ArriveAi ai = new ArriveAi(500);
        this.addon.entity.setAi(ai);
        this.addon.entity.getActionQueue().pushReplace(ai, this.addon.entity);
        // Each scale goes back to 1, giving the ship unscaled damage, speed, armor and turning for
        // the fight.
        this.addon.entity.getStats().damageScale = 1;
        this.addon.entity.getStats().speedScale = 1;
        this.addon.entity.getStats().armorScale = 1;
        this.addon.entity.getStats().turnScale = 1;

        this.addon.entity.setAttackable(true);

        this.addon.entity.getBody().startMoving();
    }

    @Override
    public final void onDestroyed() {
    }
}
