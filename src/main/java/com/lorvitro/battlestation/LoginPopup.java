/*
 * Shows a question panel with yes and no buttons. start records the transition text as the
 * question and measures it once, and each drawing pass centres the text on x 240, the middle of
 * the 480-wide layout.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.ClickAction;
import fi.braretec.framework.screen.Screen;

/**
 * Asks whether to sign in to the games services. The question is the transition text it is opened
 * with; yes closes it confirmed, no closes it unconfirmed and is remembered for this run.
 */
public final class LoginPopup extends Screen {
	private final Frame			panel;
	private final TextButton	yesButton;
	private final TextButton	noButton;
	private String					message	= "";
	private float					messageWidth;

	public LoginPopup() {
		this.panel = new Frame(new Rectangle(50, 300, 380, 200), PopupScreen.defaultColor);
		this.yesButton = new TextButton(160, 350, "yes");
		this.yesButton.setClickAction(new ClickAction() {
			@Override
			public void onClick() {
				close(true);
			}
		});
		this.addActor(this.yesButton);
		this.noButton = new TextButton(320, 350, "no");
		this.noButton.setClickAction(new ClickAction() {
			@Override
			public void onClick() {
				Battlestation.loginDeclined = true;
				close(false);
			}
		});
		this.addActor(this.noButton);
	}

	@Override
	public final void start(String transition, int code) {
		super.start(transition, code);
		this.message = transition;
		// Half the width is kept so the draw can subtract it: a 200-wide message starts at x 140.
		this.messageWidth = TextMeasure.measureText(Fonts.main, this.message).width / 2.0F;
	}

	@Override
	public final void onCreate() {
		// onCreate does the drawing: the panel first, then the message and the buttons on top, all
		// in one batch begun here and ended at the end.
		final SpriteBatch batch = graphics.beginBatch();
		this.panel.draw(batch);
		batch.setColor(1f, 1f, 1f, 1f);
		Fonts.main.setColor(StationScreen.accentColor);
		Fonts.main.draw(batch, this.message, 240 - this.messageWidth, 460);
		drawActors();
		graphics.batch.end();
	}
}
