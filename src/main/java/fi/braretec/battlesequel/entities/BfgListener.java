package fi.braretec.battlesequel.entities;

import fi.braretec.framework.state.StateHandler;

/**
 * Both event callbacks ignore their input. The byte argument only selects the constructor.
 */
final class BfgListener implements StateHandler {
	final BFG bfg;
	private BfgListener(BFG bfg) {
		this.bfg = bfg;
	}

	BfgListener(BFG bfg, byte unused) {
		this(bfg);
	}

	@Override
	public final void onEvent(Object arg0) {
	}

	@Override
	public final void onEventTimed(Object arg0, float arg1) {
	}
}
