/*
 * A list row for one level in normal or endless mode. refreshUnlockState reads the unlock flags in
 * Battlestation.saveData and builds either a "play" button wired to LevelPlayListener or a "token"
 * button wired to LevelTokenListener; both listeners read this row's popup, level and endless
 * fields. update recentres the layout on the row's bounds, the touch methods press and release the
 * button, and draw shows the panel, the button, the title and either the best score or "Locked".
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.SelectLevelPopup.IAP;
import com.lorvitro.battlestation.Wave.Level;

import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.ExpandableItem;

final class LevelSelectItem extends ExpandableItem {
	private final String title;
	private final Color color;
	private final String bestText;
	private TextButton levelButton;
	private float labelY;
	private float labelX;
	/**
	 * Shared with the listeners, which apply endless to it and hand it to PlayScreen.
	 */
	final Level level;
	private final IAP requiredIap;
	final boolean endless;
	/**
	 * Set only by refreshUnlockState; decides both the button and the second text line.
	 */
	private boolean unlocked;
	final SelectLevelPopup popup;

	public LevelSelectItem(SelectLevelPopup popup, Level level, boolean endless, IAP requiredIap, int bestScore, Color color) {
		super(1.0F, 1.0F);
		this.popup = popup;
		this.level = level;
		this.endless = endless;
		this.requiredIap = requiredIap;
		// The title is the level's string form, with " endless" appended in endless mode.
		if (endless) {
			this.title = level.toString() + " endless";
		} else {
			this.title = level.toString();
		}

		this.color = color;
		// The best score is fixed into this text here and does not follow later changes.
		this.bestText = "Best: " + bestScore;
		// Must run before setAnchor below, because it is what creates levelButton.
		this.refreshUnlockState();
		this.levelButton.setAnchor(0.5F, 0.5F);
	}

	public final void refreshUnlockState() {
		// A level other than Level1 or Level2 keeps this false and gets the token button.
		this.unlocked = false;
		switch(this.level)
		{
		case Level1:
			if (this.endless)
			{
				this.unlocked = Battlestation.saveData.level1EndlessUnlocked == 1;
			}
			else
			{
				// Normal Level1 needs no unlock flag.
				this.unlocked = true;
			}
			break;
		case Level2:
			if (this.endless)
			{
				this.unlocked = Battlestation.saveData.level2EndlessUnlocked == 1;
			}
			else
			{
				// Every other mode is unlocked only when its flag is exactly 1.
				this.unlocked = Battlestation.saveData.level2Unlocked == 1;
			}
			break;			
		}

		// A fresh button replaces the old one, which drops any pressed state; after the flags
		// change, calling this again swaps "token" for "play".
		if(this.unlocked)
		{
			this.levelButton = new TextButton(0, 0, "play");
			this.levelButton.setClickAction(new LevelPlayListener(this));
		}
		else
		{
			this.levelButton = new TextButton(0, 0, "token");
			this.levelButton.setClickAction(new LevelTokenListener(this));
		}
		this.levelButton.setAnchor(0.5f, 0.5f);
	}

	
	public final void onExpand(int index, int size)
	{}



	@Override
	public final void touchDown(float screenX, float screenY, int pointer, int button)
	{
		if(this.levelButton != null)
		{
			// A press inside the button marks it consumed with time 0.5; a press outside clears
			// both.
			if(this.levelButton.hitTest(screenX, screenY))
			{
				this.levelButton.setTime(0.5f);
				this.levelButton.setConsumed(true);
			}
			else
			{
				this.levelButton.setTime(0f);
				this.levelButton.setConsumed(false);
			}
		}
	}

	@Override
	public final void touchDragged(float screenX, float screenY, int pointer)
	{
		if(this.levelButton != null)
		{
			if(this.levelButton.hitTest(screenX, screenY))
			{
				this.levelButton.setTime(0.5f);
				this.levelButton.setConsumed(true);
			}
			else
			{
				this.levelButton.setTime(0f);
				this.levelButton.setConsumed(false);
			}
		}
	}

	@Override
	public final void touchUp(float screenX, float screenY, int pointer, int button)
	{
		if(this.levelButton != null)
		{
			// Consumed is cleared before click, so one press fires only once.
			if(this.levelButton.isConsumed())
			{
				this.levelButton.setConsumed(false);
				this.levelButton.setTime(0.5f);
				this.levelButton.click();
			}
		}
	}

	@Override
	protected final void draw(SpriteBatch spriteBatch)
	{
		spriteBatch.end();
		SelectLevelPopup.graphics.shapes.begin();
		SelectLevelPopup.graphics.shapes.fillRect(this.bounds, StationPopup.panelColor);
		SelectLevelPopup.graphics.shapes.end();
		spriteBatch.begin();

		if(this.levelButton != null)
		{
			this.levelButton.draw(0, 0, spriteBatch);
		}

		TextRenderer.drawText(this.title, this.labelX - 150, this.labelY + 30, Fonts.main,
				this.color);

		// Unlocked rows show the best score 25 below the title; locked rows show "Locked".
		if(this.unlocked)
		{
			TextRenderer.drawText(this.bestText, this.labelX - 150, this.labelY + 5, Fonts.main,
					this.color);
		}
		else
		{
			TextRenderer.drawText("Locked", this.labelX - 150, this.labelY + 5, Fonts.main,
					this.color);
		}


	}

	@Override
	public final void update(final float deltaTime)
	{
		this.labelX = this.bounds.position.x + this.bounds.width / 2f;
		this.labelY = this.bounds.position.y + this.bounds.height / 2f;
		// The button centre sits 130 right of the row centre, and the text starts 150 left of it.
		this.levelButton.setPosition(this.labelX + 130, this.labelY);
		// Advances by Gdx's frame delta rather than by the deltaTime argument.
		this.levelButton.act(Gdx.graphics.getDeltaTime());

		if(this.levelButton.isConsumed())
		{
			if(this.levelButton.updater != null)
			{
				this.levelButton.updater.update();
			}
		}
	}

	
	public final void onCollapse(int index)
	{}
}
