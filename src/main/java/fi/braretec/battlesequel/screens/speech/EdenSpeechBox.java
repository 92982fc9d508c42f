/*
 * Speech box for the Eden AI with the accent color and a fixed 420x160 size, holding one shared
 * SpeechTexts instance as tips.
 */
package fi.braretec.battlesequel.screens.speech;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.tutorial.SpeechBox;

public final class EdenSpeechBox extends SpeechBox {

	public final static SpeechTexts tips = new SpeechTexts();

	public EdenSpeechBox(SpeechBox.HeadPosition flip) {
		super("eden", "伊甸园人工智能", new Color(StationScreen.accentColor), flip);
		setFixedSize(420, 160);
		// flipHead() runs after super, on top of whatever HeadPosition was given.
		this.flipHead();
	}

	public EdenSpeechBox() {
		this(HeadPosition.Left);
	}

}
