/*
 * Validates the entered code and, if it passes, submits an asynchronous redemption check on the
 * game executor.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickAction;

final class PromoOkListener implements ClickAction {
	final PromoCodeScreen owner;
	PromoOkListener(PromoCodeScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick() {
		owner.checking = true;
		// Removing OK leaves only Cancel, so it cannot be pressed again on this screen.
		owner.removeActor(owner.okButton);
		owner.statusMessage = "";
		// A null, empty or longer than ten character code gets the invalid message; with checking
		// set and no request, drawContent shows that message at once.
		if (owner.enteredCode == null) {
			owner.statusMessage = "Invalid code entered";
		} else if (owner.enteredCode.length() > 10) {
			owner.statusMessage = "Invalid code entered";
		}
		if ("".equals(owner.enteredCode)) {
			owner.statusMessage = "Invalid code entered";
		}
		if (!"Invalid code entered".equals(owner.statusMessage)) {
			String code = owner.enteredCode;
			Game.initExecutor();
			owner.pendingRequest = Game.submit(new PromoCodeRedeemTask(owner, code));
		}
	}
}
