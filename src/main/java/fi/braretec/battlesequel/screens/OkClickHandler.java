/*
 * Closes its MessageDialog as confirmed on click by clearing active and setting confirmed to true.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class OkClickHandler implements ClickAction {
	final MessageDialog owner;
	OkClickHandler(MessageDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick() {
		owner.setActive(false);
		owner.setConfirmed(true);
	}
}
