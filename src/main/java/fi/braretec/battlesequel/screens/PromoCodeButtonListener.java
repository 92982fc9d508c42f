/*
 * On click, builds a new PromoCodeScreen and asks the owning button's parent screen to transition
 * to it.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickAction;

final class PromoCodeButtonListener implements ClickAction {
	final PromoCodeButton owner;
	PromoCodeButtonListener(PromoCodeButton owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick() {
		PromoCodeScreen targetScreen = new PromoCodeScreen();
		owner.parent.startTransition("", 235, targetScreen);
	}
}
