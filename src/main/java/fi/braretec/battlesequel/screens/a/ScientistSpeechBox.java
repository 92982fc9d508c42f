package fi.braretec.battlesequel.screens.a;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.tutorial.SpeechBox;

public final class ScientistSpeechBox extends SpeechBox {

	/**
	 * Always positioned at (420, 160), same as the other speech boxes.
	 */
	public ScientistSpeechBox(SpeechBox.HeadPosition flip) {
		super("scientist", "利奥波德博士", new Color(StationScreen.accentColor), flip);
		layout(420, 160);
	}

	public ScientistSpeechBox() {
		this(HeadPosition.Left);
	}


}
