/*
 * Shows a modal message over a translucent overlay, with OK and Cancel buttons that close it as
 * confirmed or as not confirmed. The instance initializer loads the font and builds the buttons
 * and the framed box once. start records the text, places the buttons, sizes the box to the
 * wrapped text and adds the buttons. onCreate fills the overlay with the shape renderer, then
 * draws the box, text and actors in one sprite batch.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.Texts;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.Actor;
import com.lorvitro.battlestation.PopupScreen;
import fi.braretec.framework.screen.TextMesh;

public final class MessageDialog extends PopupScreen {

	private BitmapFont font;
	private float lineHeight;
	private String message;
	private TextMesh box;
	private Actor okButton;
	private Actor cancelButton;
	private TextMeasure textBounds;
	private Color tint;

	{
		font = Battlestation.texts.getFont(Texts.Font.Font2);
		lineHeight = Battlestation.texts.getFontMetrics(Texts.Font.Font2).y;
		okButton = new Actor(0, 0, "okButton");
		okButton.setClickAction(new OkClickHandler(this));
		okButton.setAnimLooping(true);
		cancelButton = new Actor(0, 0, "cancelButton");
		cancelButton.setClickAction(new CancelClickHandler(this));
		cancelButton.setAnimLooping(true);
		// Copies the shared overlay colour, so setting alpha to 0.9 here leaves MainMenuScreen2's
		// colour unchanged.
		tint = new Color(MainMenuScreen2.overlayColor);
		tint.a = 0.9f;
		box = new TextMesh("box9", 16,16,16,16);
		box.setSize(240,120);
		box.setPosition(240,200);
	}

	public MessageDialog() {
		super(null, null, null);
	}

	// lets the button handlers reach the protected screen state
	final void setActive(boolean active) {
		this.active = active;
	}

	final void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}
	
	@Override
	protected final void onDestroy() {
		super.onDestroy();
		this.okButton.unloadAnimation();
		this.cancelButton.unloadAnimation();
	}
	
	@Override
	public final void start(String text, int callback) {
		super.start(text, callback);
		this.message = text;
		// Buttons sit 30 below box y and 90 to either side of box x, using the position set in the
		// initializer.
		float buttonY = box.getY()-30;
		this.okButton.setPosition(box.getX()-90, buttonY);
		this.cancelButton.setPosition(box.getX()+90, buttonY);
		
		this.textBounds = TextMeasure.measureWrapped(font, text, 300);
		// Width is at least 250, plus a 50 margin; for example, text 180 wide and 40 tall gives a
		// 300 by 170 box.
		int width = (int) Math.max(textBounds.width, 250);
		box.setSize(width+50, textBounds.height+130);
		addActor(okButton);
		addActor(cancelButton);
	}
	
	@Override
	public final void onCreate() {
		Gdx.gl.glEnable(GL20.GL_BLEND);

		graphics.shapes.begin();
		graphics.shapes.fillRect(Settings2.viewportX, Settings2.viewportY,
				Settings2.screenWidth - Settings2.viewportX,
				Settings2.screenHeight - Settings2.viewportY, tint);
		graphics.shapes.end();

		SpriteBatch batch = graphics.beginBatch();
		drawContent(batch);

		drawActors();
		graphics.batch.end();
	}

	@Override
	protected final void drawContent(SpriteBatch batch) {
		batch.setColor(StationScreen.accentColor);
		box.draw(batch);
		// Reset to white so the accent tint applies only to the box, not to the text.
		batch.setColor(1, 1, 1, 1);
		this.font.setColor(Color.WHITE);
		// Starting at box x minus half the measured width centres the text on box x; wrap width
		// 300 matches the measurement in start.
		this.font.draw(batch, message, box.getX()- textBounds.width/2.0f, 
				box.getY()+ box.getHeight()/2.0f - 10+this.lineHeight, 300, Align.left, true);
	}

	@Override
	protected final void updateContent(float delta) {
		// The message and its buttons do not animate.
	}

	@Override
	protected final void onClosed() {
		// Back closes the dialog unconfirmed, as Cancel does; nothing else is held open.
	}
}
