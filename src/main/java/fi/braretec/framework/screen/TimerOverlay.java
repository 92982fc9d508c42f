/*
 * Counts down in draw: each draw subtracts the frame time, so the timer advances only while the
 * overlay is drawn and enabled. The bar's length is length times the fraction of time remaining.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

import fi.braretec.framework.graphics.Renderer;

/**
 * Counts a time down over an actor: a bar length long and height thick that shrinks to nothing,
 * with a knob width wide and twice as tall as the bar at its moving end.
 */
public class TimerOverlay implements ShapeOverlay {

	public float width = 10, height = 10, length = 30;
	private final Color color;
	private boolean enabled;
	private float offsetX, offsetY;
	private float total, remaining;

	public TimerOverlay(Color color, boolean enabled) {
		this.color = color;
		this.enabled = enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** Offset of the bar's start from the actor's position. */
	public void setOffset(float x, float y) {
		offsetX = x;
		offsetY = y;
	}

	/** Starts counting the given seconds down. */
	public void setTimer(float seconds) {
		total = remaining = seconds;
	}

	@Override
	public void draw(Renderer renderer, float x, float y) {
		// A timer that was never set has remaining 0 and draws nothing, which also keeps a total
		// of 0 out of the division below.
		if (!enabled || remaining <= 0) return;
		remaining = Math.max(0, remaining - Gdx.graphics.getDeltaTime());
		final float barLength = length * remaining / total;
		final float left = x + offsetX, bottom = y + offsetY;
		renderer.fillRect(left, bottom, barLength, height, color);
		// Example: length 30, total 4 s and remaining 1 s give a bar 7.5 long; the knob is centred
		// on the bar's end and on the bar's middle height.
		renderer.fillRect(left + barLength - width / 2, bottom - height / 2, width, height * 2, color);
	}
}
