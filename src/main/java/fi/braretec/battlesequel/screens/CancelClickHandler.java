/*
 * Closes its MessageDialog as unconfirmed on click by clearing both its active and confirmed
 * flags.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class CancelClickHandler implements ClickAction {
	final MessageDialog owner;
	CancelClickHandler(MessageDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick() {
		owner.setActive(false);
		owner.setConfirmed(false);
	}
}
