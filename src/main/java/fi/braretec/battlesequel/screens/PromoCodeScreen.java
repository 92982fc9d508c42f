/*
 * Runs a popup where the player types a promo code, submits it and sees the outcome. Touching the
 * input field opens the system text input, whose listener fills enteredCode. OK validates the code
 * and stores the submitted task's Future in pendingRequest. While checking, updateContent animates
 * the dots and, once the Future is done, maps the result to a status message, unlocking episodes
 * and saving for valid codes.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.lorvitro.battlestation.StationScreen;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.geometry.Geometry;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.library.Locale;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.Actor;
import com.lorvitro.battlestation.PopupScreen;
import fi.braretec.framework.screen.TextMesh;
import fi.braretec.shared.Services.PromoCode;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

final class PromoCodeScreen extends PopupScreen {

	private Color tint;
	private Actor cancelButton;
	private Rectangle inputBounds;
	/**
	 * Set by the OK listener and never cleared here; it switches drawContent from the input form
	 * to progress and status output and turns on polling in updateContent.
	 */
	boolean checking;
	private String promptText;
	private float promptHalfWidth;
	private TextMesh box;
	private BitmapFont font;
	private float inputHalfWidth;
	/**
	 * Volatile, like enteredCode, so values written by the text input listener are seen by the
	 * frame update.
	 */
	volatile boolean inputReady;
	volatile String enteredCode;
	String statusMessage;
	private float dotTimer;
	private int dotFrame;
	Actor okButton;
	/**
	 * Null before submission and again once the result is collected; with checking true, null
	 * means the status message is ready to draw.
	 */
	Future<PromoCode> pendingRequest;

	{
		this.enteredCode = "";
		this.font = Fonts.get("exo", Locale.EN);
		this.promptText = "输入代码:";
		this.promptHalfWidth = TextMeasure.measureText(Fonts.main, promptText).width / 2;
		this.box = new TextMesh("box9", 12, 12, 12, 12);
		this.box.setSize(230, 200);
		this.box.setPosition(240, 400);
		// A 120 by 30 field centred on box x; with the box at (240, 400) it spans x 180 to 300 and
		// y 395 to 425.
		this.inputBounds = new Rectangle(this.box.getX() - 60,
				this.box.getY() - 15 + 10, 120, 30);
		this.okButton = new Actor(this.box.getX(),
				this.box.getY() - 50, "okButton");
		this.okButton.setClickAction(new PromoOkListener(this));
		this.okButton.setAnimLooping(true);
		this.cancelButton = new Actor(240, 50, "cancelButton");
		this.cancelButton.setClickAction(new PromoCancelListener(this));
		this.cancelButton.setAnimLooping(true);
		addActor(this.okButton);
		addActor(this.cancelButton);
		this.tint = new Color(MainMenuScreen2.overlayColor);
		this.tint.a = 0.9f;
	}

	public PromoCodeScreen() {
		super(null, null, null);
	}

	// lets the listeners reach the protected screen state
	final void setActive(boolean active) {
		this.active = active;
	}

	final void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

	@Override
	protected final void onTouchDown(float x, float y, int pointer, int button) {
		super.onTouchDown(x, y, pointer, button);
		// Only touches inside the field open the input, which is prefilled with the current code
		// so it can be edited.
		if (Geometry.contains(this.inputBounds, x, y)) {
			Gdx.input.getTextInput(
					new PromoCodeInputListener(this),
					"Enter code", "", this.enteredCode);
		}
	}

	@Override
	protected final void updateContent(float delta) {
		// Stays true after the first entry, so the half width is measured again every frame, with
		// the same font used to draw the code.
		if (this.inputReady) {
			this.inputHalfWidth = TextMeasure.measureText(this.font, this.enteredCode).width / 2;
		}

		if (this.checking) {
			this.dotTimer += delta;
			// Each time more than 0.2 has built up, the frame advances and wraps from 4 back to 1,
			// so the dots run 1, 2, 3, 1.
			if (this.dotTimer > 0.2f) {
				this.dotFrame++;
				if (this.dotFrame > 3) {
					this.dotFrame = 1;
				}
				this.dotTimer = 0;
			}

			// Checking isDone first means the get below returns without blocking the frame.
			if ((this.pendingRequest != null && this.pendingRequest.isDone())) {
				try {
					PromoCode result = this.pendingRequest.get();
					// Default outcome, kept when the result is null or when a Valid description
					// matches none of the codes below.
					statusMessage = "error";

					if (result != null) {
						switch (result.type) {
							case Valid:
								String code = result.description;
								// "b1" sets all four episode flags, e2 through e5, to 1 through
								// the chained assignment.
								if ("b1".equals(code)) {
									statusMessage = "Episode bundle received";
									Battlestation.saveGame.e4u = (Battlestation.saveGame.e3u = (Battlestation.saveGame.e2u = Battlestation.saveGame.e5u = 1));
								} else if ("e2".equals(code)) {
									statusMessage = "Episode 2 received";
									Battlestation.saveGame.e2u = 1;
								} else if ("e3".equals(code)) {
									statusMessage = "Episode 3 received";
									Battlestation.saveGame.e3u = 1;
								} else if ("e4".equals(code)) {
									statusMessage = "Episode 4 received";
									Battlestation.saveGame.e4u = 1;
								} else if ("e5".equals(code)) {
									statusMessage = "Episode 5 received";
									Battlestation.saveGame.e5u = 1;
								}
								// Saves after every Valid result, including one that matched no
								// code.
								Battlestation.saveGame.save();
								break;
							case NotStarted:
								statusMessage = "Not started yet";
								break;
							case Redeemed:
								statusMessage = "Code used already";
								break;
							case Ended:
								statusMessage = "Time ended";
								break;
							case NotFound:
								statusMessage = "Code not found";
								break;
							default:
								statusMessage = "error";
								break;
						}
					}
					// Clearing the request switches drawContent from the dots to statusMessage.
					pendingRequest = null;
				} catch (InterruptedException e) {
					e.printStackTrace();
					statusMessage = "error";
					pendingRequest = null;
				} catch (ExecutionException e) {
					e.printStackTrace();
					statusMessage = "error";
					pendingRequest = null;
				} 
			}
		}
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
	protected final void onDestroy() {
		super.onDestroy();
		this.okButton.unloadAnimation();
		this.cancelButton.unloadAnimation();
	}

	@Override
	protected final void drawContent(SpriteBatch batch) {
		batch.setColor(StationScreen.accentColor);
		this.box.draw(batch);
		batch.setColor(1, 1, 1, 1);

		if (this.checking) {
			if (this.pendingRequest == null) {
				float halfWidth = TextMeasure.measureWrapped(Fonts.main,
						this.statusMessage, 200).width / 2;
				Fonts.main.draw(batch, this.statusMessage, this.box.getX() - halfWidth,
						this.box.getY() + 30, 200, Align.left, true);
			} else if (!this.pendingRequest.isDone()) {
				String checking = "checking";
				for (int i = 0; i < this.dotFrame; i++) {
					checking += ".";
				}
				Fonts.main.draw(batch, checking, this.box.getX() - 55, this.box.getY()
						+ 20);
			}
		} else {
			// The sprite batch is ended before the shape renderer begins and restarted afterwards,
			// so the two never draw at the same time.
			batch.end();
			Gdx.gl.glEnable(GL20.GL_BLEND);
			this.graphics.shapes.begin();
			this.graphics.shapes.drawRect(this.inputBounds.position.x, this.inputBounds.position.y, this.inputBounds.width, this.inputBounds.height, Color.DARK_GRAY);
			this.graphics.shapes.end();
			batch.begin();

			Fonts.main.draw(batch, promptText, this.box.getX() - this.promptHalfWidth, this.box.getY() + 70);
			if (enteredCode != null) {
				font.draw(batch, enteredCode,
						this.box.getX() - this.inputHalfWidth, this.box.getY() + 28);
			}
		}
	}

	@Override
	protected final void onClosed() {
		// Back closes the screen unconfirmed, as Cancel does; nothing else is held open.
	}
}
