/*
 * Turns scroll gestures into SpeechBox scrolling: the vertical delta is added one to one to
 * scrollOffset, and every other gesture is ignored.
 */
package com.lorvitro.battlestation.tutorial;

import com.badlogic.gdx.math.Vector2;
import fi.braretec.utils.GestureListener;

final class SpeechBoxScrollListener implements GestureListener {
	final SpeechBox speechBox;

	SpeechBoxScrollListener(SpeechBox speechBox) {
		this.speechBox = speechBox;
	}

	@Override
	public final void onPinchToggle(Vector2 first, Vector2 second, boolean toggled) {
	}

	@Override
	public final void onPinch(Vector2 first, Vector2 second) {
	}

	@Override
	public final void onScroll(float deltaX, float deltaY) {
		this.speechBox.scrollOffset += 1.0F * deltaY;
		// Clamped to [minScroll, 10]: the text can move 10 down, and stops once its last line
		// shows.
		if(this.speechBox.scrollOffset > 10.0F) {
			this.speechBox.scrollOffset = 10.0F;
		}

		if(this.speechBox.scrollOffset < this.speechBox.minScroll) {
			this.speechBox.scrollOffset = this.speechBox.minScroll;
		}

	}

	@Override
	public final void onWheel(int amount) {
	}

	@Override
	public final void onRelease() {
	}
}
