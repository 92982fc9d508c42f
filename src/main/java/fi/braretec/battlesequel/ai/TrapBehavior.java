/*
 * Lifecycle callbacks plus per-frame update and activation, driven by DerelictAddon.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.entities.LifecycleListener;

interface TrapBehavior extends LifecycleListener {

    void update(float delta);

    void activate();
}
