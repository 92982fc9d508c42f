/*
 * Closes the promo code screen as unconfirmed on click by clearing both its active and confirmed
 * flags.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class PromoCancelListener implements ClickAction {
	final PromoCodeScreen owner;
	PromoCancelListener(PromoCodeScreen owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick() {
		owner.setActive(false);
		owner.setConfirmed(false);
	}
}
