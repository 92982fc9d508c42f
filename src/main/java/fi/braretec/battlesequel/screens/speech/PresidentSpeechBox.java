/*
 * Creates the president's speech box, passing the given head position straight to SpeechBox with
 * no later flipHead() call; the no-argument form uses HeadPosition.Left.
 */
package fi.braretec.battlesequel.screens.speech;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.tutorial.SpeechBox;

public final class PresidentSpeechBox extends SpeechBox {

	/**
	 * Always sized 420x160, same as the other speech boxes.
	 */
	public PresidentSpeechBox(SpeechBox.HeadPosition flip) {
		super("president", "圣地亚哥总统", new Color(StationScreen.accentColor), flip);
		setFixedSize(420, 160);
	}

	public PresidentSpeechBox() {
		this(HeadPosition.Left);
	}

}
