/*
 * A lifecycle listener bound to a single BFG, which is passed in at construction and kept for the
 * listener's lifetime.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.entities.LifecycleListener;

/**
 * Both event callbacks do nothing.
 */
final class BfgListener implements LifecycleListener {
	final BFG bfg;
	BfgListener(BFG bfg) {
		this.bfg = bfg;
	}

	@Override
	public final void onDestroyed() {
	}

	@Override
	public final void onDocked() {
	}
}
