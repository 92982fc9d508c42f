/*
 * Sets the font's colour and draws through the batch of GraphicsContext.current, which the caller
 * must have begun; the colour stays on the font after the call.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;

import fi.braretec.framework.graphics.GraphicsContext;

/**
 * Draws text in a colour with the current screen batch, which must be drawing.
 */
public final class TextRenderer {

	public static void drawText(String text, float x, float y, BitmapFont font, Color color) {
		font.setColor(color);
		font.draw(GraphicsContext.current.batch, text, x, y);
	}

	/** Wraps the text at width, left-aligned. */
	public static void drawText(String text, float x, float y, float width, BitmapFont font, Color color) {
		font.setColor(color);
		// Left-aligned with wrapping on, so lines break to fit the width; the layout that draw
		// returns is discarded.
		font.draw(GraphicsContext.current.batch, text, x, y, width, Align.left, true);
	}

	private TextRenderer() {
	}
}
