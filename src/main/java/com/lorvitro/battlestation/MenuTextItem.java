package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.ExpandableItem;

/**
 * Non-interactive list row that draws one centered, wrapped block of text. Every input handler
 * does nothing.
 */
public final class MenuTextItem extends ExpandableItem {

	protected float positionX;
	protected float positionY;
	protected final String text;
	protected final Color color;
	/**
	 * Half the wrapped width, measured once at 360 wide. For example, text 200 wide gives 100, so
	 * drawing starts 100 left of the row center.
	 */
	protected final float textWidth;

	final MainMenuScreen3 owner;

	/**
	 * MenuTextItem constructor
	 * @param owner The owning main menu
	 * @param text The text to draw
	 * @param color The text color
	 */
	public MenuTextItem(final MainMenuScreen3 owner, final String text, final Color color) {
		super(1, 1);
		this.owner = owner;
		this.text = text;
		this.color = color;
		textWidth = TextMeasure.measureWrapped(Fonts.main, text, 360).width / 2f;
	}

	@Override
	protected final void draw(final SpriteBatch batch) {
		// Uses the same 360 wrap width as the measurement, so the centering offset matches the
		// drawn text.
		TextRenderer.drawText(text, positionX - textWidth, positionY, 360, Fonts.main, color);
	}

	@Override
	public final void update(final float deltaTime) {
		// Row center, recomputed each update because scrolling moves the bounds.
		positionX = bounds.position.x + bounds.width / 2f;
		positionY = bounds.position.y + bounds.height / 2f;
	}

	
	public final void keyDown(final int keyCode, final int charCode) {
		// Do nothing here...
	}

	
	public final void keyTyped(final int character) {
		// Do nothing here...
	}

	@Override
	public final void touchDown(final float x, final float y, final int pointer, final int button) {
		// Do nothing here...
	}

	@Override
	public final void touchDragged(final float x, final float y, final int pointer) {
		// Do nothing here...
	}

	@Override
	public final void touchUp(final float x, final float y, final int pointer, final int button) {
		// Do nothing here...
	}
}
