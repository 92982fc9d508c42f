/*
 * Captain speech box with the accent color and a fixed 420x160 size; the no-argument constructor
 * puts the head on the left.
 */
package fi.braretec.battlesequel.screens.speech;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.tutorial.SpeechBox;

public final class CaptainSpeechBox extends SpeechBox {

	/**
	 * Every speech box is sized 420x160 after construction.
	 */
	public CaptainSpeechBox(SpeechBox.HeadPosition flip) {
		super("captain", "伊万诺瓦船长", new Color(StationScreen.accentColor), flip);
		setFixedSize(420, 160);
	}

	public CaptainSpeechBox() {
		this(HeadPosition.Left);
	}


}
