/*
 * Creates the pilot's speech box with its own copy of the accent color; the head position given is
 * used as is, and without an argument it is Left.
 */
package fi.braretec.battlesequel.screens.speech;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.tutorial.SpeechBox;

public final class PilotSpeechBox extends SpeechBox {

	/**
	 * Always sized 420x160, same as the other speech boxes.
	 */
	public PilotSpeechBox(SpeechBox.HeadPosition flip) {
		super("pilot", "飞行员林德伯格", new Color(StationScreen.accentColor), flip);
		setFixedSize(420, 160);
	}

	public PilotSpeechBox() {
		this(HeadPosition.Left);
	}

}
