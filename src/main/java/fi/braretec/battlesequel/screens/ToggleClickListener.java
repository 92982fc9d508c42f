/*
 * Toggle action: flips the panel between collapsed and expanded, where expand also resets its
 * items, then calls the panel's PanelCallback if one is set.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class ToggleClickListener implements ClickAction {
	final ExpandablePanel owner;

	ToggleClickListener(ExpandablePanel panel) {
		owner = panel;
	}

	@Override
	public final void onClick() {
		if (owner.collapsed) {
			owner.expand();
		} else {
			owner.collapse();
		}
		if (owner.callback != null) {
			owner.callback.onToggle();
		}
	}
}
