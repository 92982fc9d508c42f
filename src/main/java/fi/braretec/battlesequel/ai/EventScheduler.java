/*
 * Schedules scripted AI events. Every step of just over 10 accumulated delta, idle triggers are
 * aimed at ships of the side set by the current episode and advanced by 10, and a ready one may
 * queue its event. Queued events run every frame until done.
 */
package fi.braretec.battlesequel.ai;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.Gameplay;

import java.util.Iterator;

public final class EventScheduler {

    private final Array<AiState> pendingEvents = new Array<AiState>();
    private final Array<AiController> triggers = new Array<AiController>();
    private float elapsed,  cooldown;

    public EventScheduler() {
        triggers.add(new AlienCarrierTrigger());
        triggers.add(new CruiserBattleshipTrigger());
        triggers.add(new FighterPlan());
        triggers.add(new LowLevelShipTrigger());
        triggers.add(new BlueFleetTrigger());
        triggers.add(new HuntPlan());
    }

    public final void update(float delta) {
        elapsed += delta;
        // Triggers are evaluated in steps of 10; only one event runs at a time.
        if (elapsed > 10) {
            Side s = null;
            switch (Gameplay.currentEpisode) {
                case episode1:
                    s = Side.Red;
                    break;
                case episode2:
                    s = Side.Race1;
                    break;
                case episode3:
                    s = Side.Race2;
                    break;
                case episode4:
                    s = Side.Race3;
                    break;
                case episode5:
                    s = Side.Race4;
                    break;
            }
            if (cooldown < 0) {
                for (BattleEntity b : PlayScreen.spawner.getShips(s)) {
                    for (AiController c : triggers)
                        if (!c.isActive()) c.setTarget(b);
                }
            }
            for (AiController c : triggers) {
                // Only the first eligible trigger in list order queues its state in a step,
                // because after that the queue is non-empty and cooldown is 60.
                if (cooldown < 0 && !c.isActive() && c.isReady() && pendingEvents.size == 0) {
                    AiState state = c.getState();
                    // Cooldown ends the step at 50 and falls to -10 only after six more steps, so
                    // at least seven steps pass before the next event can start.
                    cooldown = 60;
                    state.reset();
                    pendingEvents.add(state);
                }
                c.start();
                c.update(10);
            }
            this.elapsed = 0;
            cooldown -= 10;
        }
        // Pending events advance with the real frame delta, not in steps, and are removed once
        // done.
        Iterator<AiState> it = pendingEvents.iterator();
        while (it.hasNext()) {

            AiState s = it.next();
            s.update(delta);
            if (s.isDone()) {
                it.remove();
            }
        }
    }

    /**
     * Drops queued events and advances every trigger by 300 in one call.
     */
    public final void reset() {
        pendingEvents.clear();
        for (AiController ctr : triggers) {
            ctr.update(300);
        }
    }
}
