/*
 * Click action that sets its parent's info panel to the display name looked up from the type of
 * the parent's buildable, wrapping it at 320 units.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.screens.speech.EngineerTexts;
import fi.braretec.framework.screen.ClickAction;

final class NavigateBackCallback implements ClickAction {
	final BuildMenuScreen target;
	final ItemInfoPanel2 parent;

	NavigateBackCallback(ItemInfoPanel2 parent, BuildMenuScreen target) {
		this.parent = parent;
		this.target = target;
	}

	@Override
	public final void onClick() {
		String name = EngineerTexts.lookupName(parent.buildable.getType().toString());
		parent.panel.infoPanel.setText(name, 320f);
	}
}
