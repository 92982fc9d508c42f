/*
 * Creates a looping button actor at (240, 100) and adds it to the given screen at construction.
 * Its click handler opens the promo code screen through that parent.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.BaseScreen;

public final class PromoCodeButton {
	final BaseScreen parent;
	private Actor button;
	
	public PromoCodeButton(BaseScreen parent, float x, float y, String gfx) {
		this.parent = parent;
		this.button = new Actor(240, 100, gfx);
		button.setClickAction(new PromoCodeButtonListener(this));
		button.setAnimLooping(true);
		
		parent.addActor(button);
	}
	
	public final Actor getButton() {
		return this.button;
	}
}
