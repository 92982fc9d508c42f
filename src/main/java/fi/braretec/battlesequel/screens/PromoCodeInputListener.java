/*
 * Stores the text typed into the system input dialog on the promo screen and flags it ready;
 * cancelling clears the flag but keeps the last code.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Input;

final class PromoCodeInputListener implements Input.TextInputListener {
	final PromoCodeScreen owner;
	PromoCodeInputListener(PromoCodeScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void input(String text) {
		owner.enteredCode = text;
		owner.inputReady = true;
	}

	@Override
	public final void canceled() {
		owner.inputReady = false;
	}
	
}
