/*
 * A list row that sells the level bundle: an "Unlock all" label, the bundle's price, and an
 * "unlock" button wired to UnlockAllPurchaseListener. Each update recentres the layout on the
 * row's bounds and advances the button. The touch methods press and release the button, and draw
 * paints the panel, the button and both text lines. A click fires only on touchUp, after a press
 * that stayed on the button.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.SelectLevelPopup.IAP;

import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.ExpandableItem;

final class UnlockAllItem extends ExpandableItem
{
	final SelectLevelPopup	popup;
	private TextButton	unlockButton;
	private float	labelY;
	private float	labelX;
	private final Color	labelColor;
	private final String	label;

	public UnlockAllItem(SelectLevelPopup selectLevelPopup)
	{
		super(1f, 1f);
		this.popup = selectLevelPopup;

		this.label = "Unlock all";
		this.labelColor = StationPopup.textColor;
		this.unlockButton = new TextButton(0, 0, "unlock");
		this.unlockButton.setClickAction(new UnlockAllPurchaseListener(this, selectLevelPopup));
		this.unlockButton.setAnchor(0.5f, 0.5f);
	}

	
	public final void onExpand(int index, int size)
	{}

	@Override
	public final void touchDown(float screenX, float screenY, int pointer, int button)
	{
		if(this.unlockButton != null)
		{
			// A press inside the button sets time 0.5 and marks it consumed; a press outside
			// clears both.
			if(this.unlockButton.hitTest(screenX, screenY))
			{
				this.unlockButton.setTime(0.5f);
				this.unlockButton.setConsumed(true);
			}
			else
			{
				this.unlockButton.setTime(0f);
				this.unlockButton.setConsumed(false);
			}
		}
	}

	@Override
	public final void touchDragged(float screenX, float screenY, int pointer)
	{
		if(this.unlockButton != null)
		{
			// Dragging off the button cancels the press, and dragging back onto it restores the
			// press.
			if(this.unlockButton.hitTest(screenX, screenY))
			{
				this.unlockButton.setTime(0.5f);
				this.unlockButton.setConsumed(true);
			}
			else
			{
				this.unlockButton.setTime(0f);
				this.unlockButton.setConsumed(false);
			}
		}
	}

	@Override
	public final void touchUp(float screenX, float screenY, int pointer, int button)
	{
		if(this.unlockButton != null)
		{
			if(this.unlockButton.isConsumed())
			{
				// Consumed is cleared before click, so one press fires only once.
				this.unlockButton.setConsumed(false);
				this.unlockButton.setTime(0.5f);
				this.unlockButton.click();
			}
		}
	}

	@Override
	protected final void draw(SpriteBatch spriteBatch)
	{
		// The sprite batch is ended for the panel fill and begun again for the button and text.
		spriteBatch.end();
		SelectLevelPopup.graphics.shapes.begin();
		SelectLevelPopup.graphics.shapes.fillRect(this.bounds, StationPopup.panelColor);
		SelectLevelPopup.graphics.shapes.end();
		spriteBatch.begin();

		if(this.unlockButton != null)
		{
			this.unlockButton.draw(0, 0, spriteBatch);
		}

		TextRenderer.drawText(this.label, this.labelX - 150, this.labelY + 30, Fonts.main,
			this.labelColor);

		// The price is read from the bundle on every draw and shown 25 below the label in the
		// accent colour.
		TextRenderer.drawText("price " + IAP.l1and2bundle.getPrice(), this.labelX - 150, this.labelY + 5, Fonts.main,
			StationScreen.accentColor);
	}

	@Override
	public final void update(final float deltaTime)
	{
		this.labelX = this.bounds.position.x + this.bounds.width / 2f;
		this.labelY = this.bounds.position.y + this.bounds.height / 2f;
		// Example: bounds at x 0 with width 400 give labelX 200, the button centre at 330 and text
		// starting at 50.
		this.unlockButton.setPosition(this.labelX + 130, this.labelY);
		// Advances by Gdx's frame delta, not by the deltaTime argument.
		this.unlockButton.act(Gdx.graphics.getDeltaTime());

		if(this.unlockButton.isConsumed())
		{
			if(this.unlockButton.updater != null)
			{
				this.unlockButton.updater.update();
			}
		}
	}

	
	public final void onCollapse(int index)
	{}
}
