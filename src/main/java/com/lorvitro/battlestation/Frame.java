/*
 * Fills a fixed rectangle with one colour when drawn; the batch passed to draw must be a Renderer,
 * since draw casts it.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.graphics.Renderer;

/**
 * A panel: its rectangle filled with one colour, drawn with the screen's batch (a Renderer).
 */
public class Frame {
	private final Rectangle	bounds;
	private Color				color;

	public Frame(Rectangle bounds, Color color) {
		this.bounds = bounds;
		// The colour is kept by reference, so later changes to that Color object, such as a shared
		// default, show on the panel.
		this.color = color;
	}

	public final void setColor(Color color) {
		this.color = color;
	}

	public final void draw(SpriteBatch batch) {
		((Renderer) batch).fillRect(bounds, color);
	}
}
