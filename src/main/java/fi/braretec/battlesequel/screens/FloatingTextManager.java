/*
 * Queue of floating texts shown one at a time: only the head is updated and drawn, and it is
 * removed and its onFinish hook called once its duration passes. The constructor publishes itself
 * in the static instance field. Every static entry point except setVisible dereferences that
 * field, so a manager must be constructed before any text is shown.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.StationScreen;

public final class FloatingTextManager {

	public static FloatingTextManager instance;
	private Array<FloatingText> messages;
	/**
	 * Starts false, so nothing is drawn until setVisible(true) is called.
	 */
	private boolean visible;

	public FloatingTextManager() {
		instance = this;
		messages = new Array<FloatingText>(true, 10);
	}

	public static FloatingText showText(String text, float x, float y) {
		// The text is always centred on 240 and uses the accent colour for both text and box.
		FloatingText info = new FloatingText(text, 240, y, StationScreen.accentColor, StationScreen.accentColor);
		instance.messages.add(info);
		return info;
	}

	public static TutorialTextBox showTutorialBox(String text, float x, float y) {
		TutorialTextBox info = new TutorialTextBox(text, x, y,
				StationScreen.accentColor, StationScreen.accentColor);
		instance.messages.add(info);
		return info;
	}

	public final void update(float delta) {
		if (messages.size > 0) {
			FloatingText a = messages.get(0);
			final boolean is_destroy = a.update(delta);
			if (is_destroy) {
				// Removed before onFinish runs, so the hook sees the queue without this message.
				messages.removeIndex(0);
				a.onFinish();
			}
		}
	}

	public final void draw(SpriteBatch batch) {
		if (visible && messages.size > 0) {
			messages.get(0).draw(batch);
		}
	}

	public static void clearAll() {
		// onFinish is called on every queued text, including ones that were never shown.
		for (FloatingText msg : instance.messages) {
			msg.onFinish();
		}
		instance.messages.clear();
	}

	public static void setVisible(boolean visible) {
		if (instance != null) {
			instance.visible = visible;
		}
	}

}
