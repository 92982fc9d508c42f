/*
 * Engineer speech box with the accent color and a fixed 420x160 size, holding one shared
 * EngineerTexts instance as tips.
 */
package fi.braretec.battlesequel.screens.speech;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.tutorial.SpeechBox;

public final class EngineerSpeechBox extends SpeechBox {

	public final static EngineerTexts tips = new EngineerTexts();

	public EngineerSpeechBox(SpeechBox.HeadPosition flip) {
		super("engineer", "史葛工程师", new Color(StationScreen.accentColor), flip);
		setFixedSize(420, 160);
		// flipHead() runs after super, on top of whatever HeadPosition was given.
		this.flipHead();
	}

	public EngineerSpeechBox() {
		this(HeadPosition.Left);
	}

}
