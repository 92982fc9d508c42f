/*
 * Abstract base for full-screen popups over a StationScreen. The constructor builds a content
 * frame and a "close" button wired to PopupCloseListener. onUpdate passes each step to
 * updateContent, and onCreate fills the screen with the background colour, then calls drawContent
 * and draws the actors on top. Subclasses supply updateContent, drawContent and onClosed; onClosed
 * is called when the popup is paused outside a transition.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.screen.Popup;

public abstract class PopupScreen
	extends Popup
{
	public final StationScreen	game;
	/**
	 * Shared default background colour that subclasses can pass in.
	 */
	public static Color	defaultColor	= Side.makeColor(20, 20, 30, 150);
	protected final Color	background;
	private final Frame	content;
	protected final TextButton	closeButton;
	private final Animation	bgAnimation;

	public PopupScreen(StationScreen game, Rectangle rect, Color background)
	{
		super(null, null, null);
		this.game = game;
		this.background = background;

		this.bgAnimation = Game.assets.getAnimation("bg");

		this.content = new Frame(rect, background);

		// The close button is centred at 400, 50.
		this.closeButton = new TextButton(400, 50, "close");
		this.closeButton.setClickAction(new PopupCloseListener(this));
		this.closeButton.setAnchor(0.5f, 0.5f);
		this.addActor(this.closeButton);
	}

	protected abstract void updateContent(float delta);

	@Override
	protected final void onUpdate(float delta)
	{
		this.updateContent(delta);
	}

	protected abstract void drawContent(SpriteBatch spriteBatch);

	@Override
	public void onCreate()
	{
		// Nothing is drawn while a transition is running.
		if(!transitioning)
		{
			// Blending is enabled so the background colour's alpha lets the screen below show
			// through.
			Gdx.gl.glEnable(GL20.GL_BLEND);
			graphics.shapes.begin();
			// The fill runs from the viewport origin to the screen's far edges.
			graphics.shapes.fillRect(Settings2.viewportX, Settings2.viewportY, Settings2.screenWidth - Settings2.viewportX, Settings2.screenHeight - Settings2.viewportY, this.background);
			graphics.shapes.end();

			SpriteBatch spriteBatch = graphics.beginBatch();
			spriteBatch.setColor(1f, 1f, 1f, 1f);

			this.drawContent(spriteBatch);

			this.drawActors();
			graphics.batch.end();
		}
	}

	@Override
	public final void onPause()
	{
		// During a transition the pause is passed to the parent screen; otherwise the popup
		// deactivates and reports that it closed.
		if(transitioning)
		{
			this.parent.onPause();
		}
		else
		{
			this.active = false;
			this.onClosed();
		}
	}

	protected abstract void onClosed();

}
