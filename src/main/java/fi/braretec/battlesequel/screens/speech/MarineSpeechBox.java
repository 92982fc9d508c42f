/*
 * Builds the marine character's speech box, titled and tinted with a fresh copy of the station
 * accent color; the no-argument constructor places the head on the left.
 */
package fi.braretec.battlesequel.screens.speech;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.tutorial.SpeechBox;

public final class MarineSpeechBox extends SpeechBox {

	/**
	 * Always sized 420x160, same as the other speech boxes.
	 */
	public MarineSpeechBox(SpeechBox.HeadPosition flip) {
		super("marine", "海洋墨菲", new Color(StationScreen.accentColor), flip);
		setFixedSize(420, 160);
	}

	public MarineSpeechBox() {
		this(HeadPosition.Left);
	}

}
