/*
 * Replaces a dialog's finish callback with itself and forwards both events to the callback it
 * replaced; finishing also marks the given step done.
 */
package fi.braretec.battlesequel.screens;

class ChainedListener implements Callback {
	protected final Callback parent;
	protected final DialogStep state;
	public ChainedListener(Dialog dialog, DialogStep state) {
		parent = dialog.getOnFinish();
		dialog.setOnFinish(this);
		this.state = state;
	}
	@Override
	public final void onReset() {
		if (parent != null) {
			parent.onReset();
		}
	}
	@Override
	public void onFinish() {
		if (parent != null) {
			parent.onFinish();
		}
		state.done = true;
	}

}
